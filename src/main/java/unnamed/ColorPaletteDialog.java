/*
 * Keeps the user's palette of named colors, stored as one "name=value;" string under the "colors"
 * preference, and shows it as a dialog list. The static colorString mirrors that preference and is
 * shared by every instance. onCreateDialog parses it into colorEntries, so list positions match
 * segment positions in the string. Inserts and edits go through saveEntry, which updates the list
 * and then splices the string with updateColorString. Deletions rewrite the whole string from the
 * remaining list. menuMode switches the neutral button and rows between normal, delete and copy
 * modes.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braratro.calc.AppSettings;
import com.braratro.calc.ColorPreference;
import com.braratro.calc.FileSelector;
import com.braratro.calc.MyApp;
import com.braratro.calc.R;

import java.util.ArrayList;

// Dialog listing the saved named colors, stored as "name=value;" pairs in the "colors" preference
public class ColorPaletteDialog extends DialogFragmentBase {

	/**
	 * Count of built-in pairs written by putDefaultColors; the loop reads exactly this many names
	 * and colors, so the resource text must split into at least 45 names.
	 */
	private static final int DEFAULT_COLORS = 45;

	/**
	 * Holds the same text as the "colors" preference; findColorName loads it lazily when no dialog
	 * has set it yet.
	 */
	public static String colorString;
	/**
	 * Index of the highlighted entry in colorEntries, or -1 when no entry has the color being
	 * edited.
	 */
	public static int selectedPosition;

	public int initialColor, movedFrom;
	public RecyclerView recyclerView;
	public ColorAdapter adapter;

	/**
	 * ColorEntry items in the same order as the segments of colorString; updateColorString relies
	 * on that index match.
	 */
	public ArrayList colorEntries;

	public AppSettings settings;

	public ColorPreference preference;
	public AlertDialog dialog;
	/**
	 * 0 is normal, -1 is delete mode, and any other value shows the copy label; only negative
	 * values are saved across recreation.
	 */
	public int menuMode;
	public LinearLayout previewLayout;
	public TextView previewText;

	/**
	 * Indexed like colorEntries; copySelected and deleteSelected read one flag per row.
	 */
	public boolean[] checkedItems;
	public CharSequence title;
	public String message;

	public ColorPaletteDialog() {
		colorEntries = new ArrayList<>();
	}

	public ColorPaletteDialog(int i) {}

	// Decimal text becomes hex, any other radix becomes decimal; a leading '#' is skipped
	public static CharSequence convertBase(CharSequence text, int radix) {
		// Parses through Long and then narrows to int, so "ffffffff" in radix 16 gives -1, while
		// "255" in radix 10 becomes "ff".
		try {
			int value = (int) Long.parseLong(text.subSequence(0, text.length()).toString(), radix);
			if (radix == 10) {
				return Integer.toHexString(value);
			}
			return CalcUtils.resetAndAppendInt(value).subSequence(0, CalcUtils.sharedBuilder.length());
		} catch (NumberFormatException e) {
			// A '#' is stripped only after a failed parse: "#ff" in radix 16 retries as "ff" and
			// gives "255". Any other unparsable text, including empty text, gives "".
			if (text.length() > 0 && text.charAt(0) == '#') {
				return convertBase(CalcUtils.resetAndAppend(text).deleteCharAt(0).toString(), radix);
			}
			return "";
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// Keys "0" to "4" must match the ones read back in onCreateDialog.
		outState.putCharSequence("0", title);
		outState.putString("1", message);
		outState.putInt("2", selectedPosition);
		// Outside copy or delete mode nothing is stored, so a restore reads menuMode as 0 and
		// checkedItems as null.
		if (menuMode < 0) { // copy or delete mode
			outState.putInt("3", menuMode);
			outState.putBooleanArray("4", checkedItems);
		}
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// Re-parsed on every creation. A null or malformed colorString is caught inside
		// parseEntries, which shows an error.
		parseEntries(colorString, colorEntries);
		if (savedInstanceState == null) {
			// Only a fresh open selects from initialColor; a restore keeps the saved selection
			// instead.
			selectedPosition = findIndexOfColor(initialColor);
		} else {
			title = savedInstanceState.getCharSequence("0");
			message = savedInstanceState.getString("1");
			selectedPosition = savedInstanceState.getInt("2");
			menuMode = savedInstanceState.getInt("3");
			checkedItems = savedInstanceState.getBooleanArray("4");
		}
		recyclerView = (RecyclerView) getLayoutInflater().inflate(R.layout.recycler_view, null);
		MyApp.limitScrapViews(recyclerView);

		DataHolder dataHolder = new DataHolder(settings);
		DialogParams params = (DialogParams) dataHolder.data;
		params.title = title;
		params.view = recyclerView;
		params.viewLayoutResId = 0;
		dataHolder.setPositiveButton(android.R.string.ok, null);
		params.negativeButtonText = CalcUtils.digitBuilder(6);
		params.negativeButtonListener = null;
		dataHolder.setNeutralButton(R.string.options);
		dialog = dataHolder.buildDialog();
		recyclerView.addItemDecoration(new ItemDivider(settings));
		adapter = new ColorAdapter(this);
		recyclerView.setAdapter(adapter);
		recyclerView.scrollToPosition(selectedPosition);
		RecyclerView view = recyclerView;
		view.addOnItemTouchListener(new ListTouchListener(view, new TaggedDelegate(10, this)));
		// The dialog's buttons exist only once it is shown, so button work such as
		// updateOptionsButton belongs after this listener fires.
		dialog.setOnShowListener(new DialogShowListener(this, 2));
		return dialog;
	}
	
	// turn the list of color entries into a string
	public static String serializeEntries(ArrayList entries) {
		// Example: ("Red", -65536) and ("Blue", -16776961) give "Red=-65536;Blue=-16776961;", the
		// signed decimal form parseEntries reads back.
		StringBuilder sb = CalcUtils.clearBuilder();
		for (Object obj : entries) {
			ColorEntry colorEntry = (ColorEntry) obj;
			sb.append(colorEntry.name);
			sb.append('=');
			sb.append(colorEntry.color);
			sb.append(';');
		}
		return sb.toString();
	}
	
	public static void putDefaultColors(SharedPreferences.Editor edit) {
		// Names pair with the colors array by index.
		CharSequence[] names = CalcUtils.splitSemicolon(MyApp.instance.getText(R.string.colors_set), 45); // Length
		int[] colors = {-1, -2894893, -4144960, -5658199, -10461088, -12566464, -14671840, -16777216, -657956, -332841,
				-6943, -201099, -6987, -10496, -29696, -32944, -40121, -4419697, -2987746, -6270419, -6994635, -8700160,
				-2031617, -5383962, -11807530, -16728065, -12156236, -12490271, -15132304, -7077677, -9418100,
				-11861886, -2252579, -2461482, -60269, -3318692, -2354116, -16711809, -16711936, -10039894, -4343957,
				-8355840, -16744448, -16744320, -15906744};
		StringBuilder sb = CalcUtils.clearBuilder();
		for (int i = 0; i < DEFAULT_COLORS; i++) {
			sb.append(names[i]);
			sb.append('=');
			sb.append(colors[i]);
			sb.append(';');
		}
		// Only stages the string; the caller must apply or commit the editor.
		edit.putString("colors", sb.toString());
	}
	
	/**
	 * Each pass steps over one ';', so afterwards colorStart to colorEnd spans segment number
	 * position, including its ';'. Example: "A=1;B=2;" with position 1 gives 4 to 8, which is
	 * "B=2;". With position -1 the loop never runs and both stay 0, so an insert goes at the
	 * front.
	 */
	public static void updateColorString(CharSequence text, int position, int action) {
		int colorStart = 0, colorEnd = 0;
		for (int pos = -1; pos < position; pos++) {
			colorStart = colorEnd;
			colorEnd = TextUtils.indexOf(colorString, ';', colorEnd + 1) + 1;
		}
		switch (action) {
		// Inserted after the located segment, so the text must end with its own ';'.
		case 1: // insert
			colorString = CalcUtils.resetAndAppend(colorString).insert(colorEnd, text).toString();
			break;
		case 2: // edit
			colorString = CalcUtils.resetAndAppend(colorString).replace(colorStart, colorEnd, (String) text).toString();
			break;
		case 3: // move
			// Move cuts the segment and re-inserts it after entry selectedPosition - 1. The
			// recursive insert also commits, hence the early return.
			CharSequence remPart = colorString.subSequence(colorStart, colorEnd), oldPart = colorString;
			colorString = CalcUtils.resetAndAppend(oldPart).delete(colorStart, colorEnd).toString();
			updateColorString(remPart, selectedPosition - 1, 1);
			return;
		}
		// commit writes the preference synchronously before returning.
		MyApp.startPrefs.edit().putString("colors", colorString).commit();
	}
	
	public static String toHexColor(int color) {
		// A negative int formats as eight hex digits, e.g. -65536 gives "#FFFF0000"; deleting from
		// index 1 keeps the last six digits, "#FF0000".
		String str = String.format("#%06X", color);
		str = str.length() > 7        ? // keep only the last six hex digits
			CalcUtils.resetAndAppend(str).delete(1, str.length() - 6).toString() :
			str;
		return str;
	}
	
	public static CharSequence findColorName(int color) {
		if (colorString == null) {
			colorString = MyApp.startPrefs.getString("colors", null);
		}
		String mainStr = colorString;
		CharSequence colorStr = CalcUtils.resetAndAppendInt(color);
		
		for (int fromIndex = -1; ; ) {
			// A hit counts only between '=' and ';'. Example: for -1 in "A=-12;B=-1;", the hit at
			// 2 is followed by '2' and is rejected, while the hit at 8 is accepted, returning the
			// text from index 6 to 7, "B". With no hit the hex form is returned.
			fromIndex = TextUtils.indexOf(mainStr, colorStr, fromIndex + 1);
			if (fromIndex == -1) {
				return toHexColor(color);
			}
			if (mainStr.charAt(fromIndex - 1) == '=' && mainStr.charAt(fromIndex + colorStr.length()) == ';') {
				return mainStr.subSequence(mainStr.lastIndexOf(';', fromIndex) + 1, fromIndex - 1);
			}
		}
	}
	
	// Shows the color as a round swatch left of the text
	public static void setSwatchColor(CheckedTextView checkedView, int color) {
		// The drawable is built once per view; later calls only recolor it, so the border keeps
		// the theme it was created under.
		GradientDrawable drawable = (GradientDrawable) checkedView.getCompoundDrawables()[0];
		if (drawable == null) {
			drawable = new GradientDrawable();
			Resources rsrc = MyApp.instance.getResources();
			
			drawable.setShape(GradientDrawable.OVAL);
			drawable.setStroke(rsrc.getDimensionPixelSize(R.dimen._1sdp), rsrc.getColor(ColorSchemeDialog.colorState.dark ? R.color.turquoise : R.color.darkGreen)); // border
			drawable.setSize(rsrc.getDimensionPixelSize(R.dimen.rnd_color), rsrc.getDimensionPixelSize(R.dimen.rnd_color));
			checkedView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		}
		drawable.setColor(color);
	}
	
	/**
	 * Appends to the given list without clearing it. A missing '=' or ';' or a bad number shows an
	 * error and returns false, leaving any pairs already parsed in the list. An empty string adds
	 * nothing and returns true.
	 */
	public static boolean parseEntries(String str, ArrayList colorEntries) {
		try {
			int indexStart = -1,
				indexEnd = -1,
				indexFinish = str.length() - 1; // trailing semicolon
			while (indexEnd < indexFinish) {
				indexStart = str.indexOf('=', indexEnd + 1) + 1;
				if (indexStart == 0) {
					throw new Exception();
				}
				// The name is the text after the previous ';' (or the start) up to '='.
				CharSequence name = str.subSequence(indexEnd + 1, indexStart - 1);
				indexEnd = str.indexOf(';', indexStart);
				if (indexEnd == -1) {
					throw new Exception();
				}
				int value = Integer.parseInt(str.subSequence(indexStart, indexEnd).toString(), 10);
				colorEntries.add(new ColorEntry(name, value));
			}
			return true;
		} catch (Exception e) {
			Display.showError(null, R.string.list_error);
			return false;
		}
	}

	public static void startExportOrImport(ColorPaletteDialog palette, boolean save) {
		HostActivity activity = (HostActivity) palette.requireActivity();
		if (save) {
			int numItems = palette.colorEntries.size();
			// The export title is the colors label, a dash and the entry count. The exported body
			// is the stored preference string.
			BackupExporter.export(activity, DisplayHelper.resetAndAppend(activity.getText(R.string.colors)).append(" \u2014 ").append(numItems).toString(), MyApp.startPrefs.getString("colors", null), "colors");
		} else {
			FileSelector.showFilePicker(activity, "colors");
		}
	}

	@Override
	public final void onAttach(Context context) {
		// Set before super so the field is ready for later callbacks; the activity must implement
		// AppSettings.
		settings = (AppSettings) requireActivity();
		super.onAttach(context);
	}

	public final void updateOptionsButton() {
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setText (
				  menuMode == 0  ? R.string.options
				: menuMode == -1 ? R.string.delete
				: android.R.string.copy);
	}

	/**
	 * Writes checked rows in the stored "name=value;" format. With nothing checked, no clipboard
	 * write happens and copy mode stays on.
	 */
	public final void copySelected() {
		StringBuilder sb = CalcUtils.clearBuilder();
		boolean[] checked = checkedItems;
		int k = 0;
		for (int i = 0, end = checked.length; i < end; i++) {
			if (checked[i]) {
				sb.append(((ColorEntry) colorEntries.get(k)).name);
				sb.append('=');
				sb.append(((ColorEntry) colorEntries.get(k)).color);
				sb.append(';');
			}
			k++;
		}
		if (sb.length() > 0) {
			CalcUtils.setClipboardText(sb.toString());
			Display.showToast(R.string.copied);
			ColorAdapter colorAdapter = adapter; // exit copy mode
			((ColorPaletteDialog) colorAdapter.owner).menuMode = 0;
			// Rebinds every row with payload "3" after menuMode returns to 0.
			colorAdapter.notifyRangeChanged(0, "3", colorAdapter.getItemCount());
			updateOptionsButton();
		}
	}
	
	public final void deleteSelected() {
		boolean modified = false;
		// Walking backwards keeps the indices of rows not yet removed valid. A selection below a
		// removed row shifts down by one. A removed selection becomes -1.
		for (int i = checkedItems.length - 1; i >= 0; i--) {
			if (checkedItems[i]) {
				colorEntries.remove(i);
				adapter.notifyItemRemoved(i);
				if (i == selectedPosition) {
					selectedPosition = -1;
				}
				if (i < selectedPosition) {
					selectedPosition--;
				}
				modified = true;
			}
		}
		if (modified) {
			colorString = serializeEntries(colorEntries);
			MyApp.startPrefs.edit().putString("colors", colorString).commit();
			ColorPreference.applyStylingColors(settings);
			if (selectedPosition == -1) {
				// A deleted selection falls back to the entry matching the preference's current
				// color, which may again be -1.
				selectedPosition = findIndexOfColor(preference.colorValue);
				updatePreviewColor();
			}
			ColorAdapter colorAdapter = adapter; // exit delete mode
			((ColorPaletteDialog) colorAdapter.owner).menuMode = 0;
			colorAdapter.notifyRangeChanged(0, "3", colorAdapter.getItemCount());
			updateOptionsButton();
		}
	}
	
	public final int findIndexOfColor(int color) {
		for (Object obj : colorEntries) {
			if (((ColorEntry) obj).color == color) {
				return colorEntries.indexOf(obj);
			}
		}
		return -1;
	}

	/**
	 * With colorSlot -1 the color fills the background, and the text turns white when the average
	 * of elements 1 to 3 of intToBytes is below 127 (e.g. 51, 102, 153 average 102). Otherwise the
	 * text itself takes the color.
	 */
	public final void updatePreviewColor() {
		int color = selectedPosition == -1 ?
				preference.colorValue :
				((ColorEntry) colorEntries.get(selectedPosition)).color;

		if (preference.colorSlot == -1) {
			previewLayout.setBackgroundColor(color);
			if (selectedPosition == -1) {
				color = ColorSchemeDialog.colorState.dark ? Color.WHITE : Color.BLACK;
			} else {
				int[] bytes = CalcUtils.intToBytes(color);
				color = (bytes[1] + bytes[2] + bytes[3]) / 3 < 127 ? Color.WHITE : Color.BLACK;
			}
		}
		previewText.setTextColor(color);
	}

	public final void saveEntry(ColorEntry colorEntry, String str, int action) {
		if (action == 1) { // insertion
			// With no selection, the new entry goes before the last one, or at 0 in an empty list.
			if (selectedPosition == -1) {
				selectedPosition = Math.max(0, colorEntries.size() - 1);
			} else {
				adapter.notifyItemChanged(selectedPosition, "0");
			}
			colorEntries.add(selectedPosition, colorEntry);
			adapter.notifyItemInserted(selectedPosition);
		} else {
			colorEntries.set(selectedPosition, colorEntry);
			adapter.notifyItemChanged(selectedPosition);
		}
		updatePreviewColor();

		// An insert passes selectedPosition - 1, so the string segment lands at the same index as
		// the list entry. Example: selectedPosition 2 inserts after segment 1.
		updateColorString(str, action == 1 ? selectedPosition - 1 : selectedPosition, action); // including move
		ColorPreference.applyStylingColors(settings);
	}
	
	public final void applySelected() {
		// Needs a selection; colorEntries.get is called with selectedPosition.
		dismissInternal(false, false, true);
		
		int currColor = ((ColorEntry) colorEntries.get(selectedPosition)).color, oldColor = preference.colorValue;
		if (oldColor != currColor) {
			// Writes only when the color changed, and updates preference.colorValue in the same
			// expression.
			preference.getSharedPreferences().edit().putInt(preference.getKey(), preference.colorValue = currColor).commit();

			preference.setSummary(((ColorEntry) colorEntries.get(selectedPosition)).name);
		}
	}

	public final void showPopupMenu(View v) {
		PopupMenu popupMenu = new PopupMenu(settings, v);
		popupMenu.setGravity(Gravity.CENTER_HORIZONTAL);
		Menu menu = popupMenu.getMenu();
		CommandMenu router = new CommandMenu(menu);

		// Item 36 appears only for a non-empty list. Items 52 and 40 appear only with no
		// selection. Items 55, 56 and submenu 26 appear only with a selection.
		if (!colorEntries.isEmpty()) {
			router.addOptionsMenu(36);
		}
		router.addCalcMenu(54);
		if (selectedPosition == -1) {
			router.addCalcMenu(52);
			router.addOptionsMenu(40);
		} else {
			router.addCalcMenu(55);
			router.addCalcMenu(56);
			popupMenu.getMenu().addSubMenu(Menu.NONE, 26, Menu.NONE, R.string.abc_action_menu_overflow_description);
		}
		popupMenu.setOnMenuItemClickListener(new MenuClickListener(2, this));
		popupMenu.show();
	}
}
