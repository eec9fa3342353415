/*
 * Keeps the user's saved color schemes as one string of ';'-terminated entries and edits them in a
 * dialog list. loadSchemes reads that string from startPrefs, or from a resource default,
 * onCreateDialog splits it into schemes, and every create, rename, overwrite or delete goes
 * through commitChange, which rebuilds the string and commits it under "color_schemes". Each entry
 * is a name, then '|'-separated numbers (background, accent, contrast, six button palette values,
 * four more), then '¦', then '_'-separated calculator settings, an active mark, and a theme id
 * digit as its last character. applyScheme validates an entry with parseScheme, writes its values
 * to preferences and rebuilds the shared ColorState through applyColors. colorSchemes,
 * selectedIndex and actionMode are static, so the instance and the static helpers such as
 * pickRandomScheme and applyScheme read and change the same values.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.braratro.calc.AppSettings;
import com.braratro.calc.Calc;
import com.braratro.calc.CalcButton;
import com.braratro.calc.MyApp;
import com.braratro.calc.R;
import com.braratro.calc.UnitConverter;

import java.util.ArrayList;
import java.util.Arrays;

public class ColorSchemeDialog extends DialogFragmentBase implements TextResultListener {
  /**
   * The whole scheme list as one string with a ';' after every entry, including the last. It is
   * null until loadSchemes runs and is set back to null in onDestroy, so the next load reads
   * preferences again.
   */
  public static String colorSchemes;
  /**
   * 0 is the normal state. -1 (delete) and -2 (change) relabel the neutral button and are carried
   * out by confirmAction. -1, 1, 2 and 3 also keep a per-row selection array (see isEditing).
   */
  public static int actionMode;
  /**
   * Row of the scheme being worked on, or -1 when there is none. applyScheme also reads it to mark
   * the active entry, so pickRandomScheme sets it before applying.
   */
  public static int selectedIndex;
  public static int themeStyle;
  public static int alertDialogStyle;
  public static int dialogThemeStyle;
  public static boolean darkFlag;
  public static boolean unusedFlag;
  public static boolean ignoringFlag;
  /**
   * Shared color state that applyScheme fills and applyColors derives the theme colors from.
   */
  public static final ColorState colorState = new ColorState();

  /**
   * Holds one CharSequence per scheme entry, without the ';' terminators; saveSchemes joins it
   * back into colorSchemes.
   */
  public final ArrayList schemes = new ArrayList<>();

  /**
   * Created on first use in commitChange and reused for each later commit.
   */
  public SharedPreferences.Editor prefsEditor;

  /**
   * One flag per row of schemes. It exists only while isEditing holds and is rebuilt by
   * selectSchemesOfMode.
   */
  public boolean[] selection;

  public FragmentActivity hostActivity;
  public AlertDialog alertDialog;

  public RecyclerView recyclerView;

  public ColorAdapter schemeAdapter;

  public TextView titleView;
  public Button confirmButton;

  @Override
  public final void onAttach(Context context) {
    hostActivity = requireActivity();
    super.onAttach(context);
  }

  @Override
  public final void onDestroy() {
    // A negative mode means the neutral button still shows a temporary label, so it is reset
    // before the dialog goes away.
    if (actionMode < 0) {
      restoreOptionsLabel(this);
    }
    colorSchemes = null;
    super.onDestroy();
  }

  @Override
  public final void onSaveInstanceState(Bundle bundle) {
    // These keys are read back in onCreateDialog.
    bundle.putInt("0", selectedIndex);
    bundle.putInt("1", actionMode);
    // The array is saved under the same condition that onCreateDialog uses to read it back, so the
    // key is present whenever it is requested.
    if (isEditing()) {
      bundle.putBooleanArray("2", selection);
    }
  }

  /**
   * Receives the name entered for a new (-11) or renamed (-12) color scheme.
   */
  @Override
  public final void onTextResult(CharSequence text, int tag) {
    // '|' and ';' are stripped because they separate fields and entries; a name containing them
    // would break parseScheme and the split on ';'.
    CharSequence newScheme = DisplayHelper.removeChar(DisplayHelper.removeChar(text, '|'), ';');
    if (TextUtils.isEmpty(newScheme)) {
      // An empty name is replaced by the hex form of the current background color, so every entry
      // keeps a non-empty name before its first '|'.
      newScheme = ColorPaletteDialog.toHexColor(colorState.background);
    }
    switch (tag) {
      case -11: {
        Context context = getContext();
        if (context instanceof AppSettings) {
          AppSettings appSettings = (AppSettings) context;
          appSettings.setThemeSummary(newScheme);
        }
        // The new entry takes the selected row and pushes the old one down; with no selection (-1)
        // it goes to the top.
        schemes.add(Math.max(0, selectedIndex), buildSchemeString(newScheme, null));
        commitChange(1);
        break;
      }
      case -12: {
        CharSequence scheme = (CharSequence) schemes.get(selectedIndex);
        Context context = getContext();
        if (context instanceof AppSettings) {
          AppSettings appSettings = (AppSettings) context;
          if (isActiveScheme(scheme)) {
            appSettings.setThemeSummary(newScheme);
          }
        }
        StringBuilder stringBuilder = DisplayHelper.builderOf(newScheme);
        // Keeps the old entry from its first '|' onward, so only the name changes and all stored
        // values stay as they were.
        stringBuilder.append(scheme, TextUtils.indexOf(scheme, '|', 1), scheme.length());
        schemes.set(selectedIndex, stringBuilder.toString());
        commitChange(2);
        break;
      }
    }
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    // colorSchemes must be loaded before the split, because the split reads it directly.
    loadSchemes();
    schemes.clear();
    schemes.addAll(Arrays.asList(DisplayHelper.splitSemicolon(colorSchemes, -1)));
    selectActiveScheme();

    if (savedInstanceState != null) {
      selectedIndex = savedInstanceState.getInt("0");
      actionMode = savedInstanceState.getInt("1");
    } else {
      // Without saved state the mode starts at 0, so isEditing below is false and the null
      // savedInstanceState is never read for the selection.
      actionMode = 0;
    }

    LayoutInflater inflater = getLayoutInflater();
    recyclerView = (RecyclerView) (inflater.inflate(R.layout.recycler_view, null));
    MyApp.limitScrapViews(recyclerView);

    DataHolder builder = new DataHolder(hostActivity);
    DialogParams params = (DialogParams) builder.data;
    params.title = params.context.getText(R.string.themes);
    params.view = recyclerView;
    params.viewLayoutResId = 0;
    builder.setPositiveButton(android.R.string.ok, null);
    params.negativeButtonText = DisplayHelper.buttonText(6);
    params.negativeButtonListener = null;
    builder.setNeutralButton(R.string.options);

    alertDialog = builder.buildDialog();

    if (isEditing()) {
      selection = savedInstanceState.getBooleanArray("2");
    }

    recyclerView.addItemDecoration(new ItemDivider(hostActivity));
    schemeAdapter = new ColorAdapter(this);
    recyclerView.setAdapter(schemeAdapter);
    // selectedIndex comes from selectActiveScheme or from saved state, so the list opens on the
    // active or last worked row.
    recyclerView.scrollToPosition(selectedIndex);
    recyclerView.addOnItemTouchListener(new ListTouchListener(
            recyclerView, new ItemClickCallback(14, this)));
    alertDialog.setOnShowListener(new DialogShowListener(this, 3));
    recyclerView.getViewTreeObserver().addOnWindowFocusChangeListener(new FocusChangeListener(this));
    return alertDialog;
  }

  public final void showOptionsMenu(View view) {
    PopupMenu popupMenu = new PopupMenu(hostActivity, view);
    Menu menu = popupMenu.getMenu();
    menu.add(0, 1, 0, R.string.delete);
    menu.add(0, 2, 1, R.string.create);
    // Rename, change and set act on one scheme, so they are offered only while a row is selected;
    // delete, create and the overflow entry are always present.
    if (selectedIndex != -1) {
      menu.add(0, 3, 2, R.string.rename);
      menu.add(0, 4, 3, R.string.change);
      menu.addSubMenu(0, 5, 4, R.string.set);
    }
    menu.addSubMenu(0, 11, 5, R.string.abc_action_menu_overflow_description);
    popupMenu.setOnMenuItemClickListener(new MenuClickListener(3, this));
    popupMenu.show();
  }

  /**
   * Runs the pending action of the temporary neutral-button mode: -1 deletes the flagged rows, -2
   * overwrites the selected entry with the current colors. Any other mode only restores the label.
   */
  public final void confirmAction() {
    if (actionMode == -1) {
      commitChange(0);
    } else if (actionMode == -2) {
      int index = selectedIndex;
      // Passing null as the name makes buildSchemeString keep the entry's own name and its
      // settings tail, replacing only the color and palette fields.
      schemes.set(index, buildSchemeString(null, (CharSequence) schemes.get(index)));
      commitChange(2);
      Messages.show(null, R.string.saved);
    }
    // Resets actionMode to 0 as well, so a second confirm does nothing until a mode is set again.
    restoreOptionsLabel(this);
  }

  /**
   * Applies a list change by code (0 delete, 1 insert, 2 update a row, 4 clear the selection, 3
   * and 5 save only), keeps the adapter in step, and then commits colorSchemes. Codes without a
   * case still commit the current string.
   */
  public final void commitChange(int change) {
    if (prefsEditor == null) {
      prefsEditor = MyApp.startPrefs.edit();
    }
    SharedPreferences.Editor editor = prefsEditor;
    switch (change) {
      case 0: {
        boolean deleted = false;
        // Walking backwards keeps the indices of rows not yet visited valid while rows are
        // removed. For example, with selection {true,false,true} and selectedIndex 1, removing row
        // 2 leaves it at 1, and removing row 0 moves it to 0.
        for (int i = selection.length - 1; i >= 0; i--) {
          if (selection[i]) {
            schemes.remove(i);
            schemeAdapter.notifyItemRemoved(i);
            if (selectedIndex > i) {
              --selectedIndex;
            } else if (selectedIndex == i) {
              selectedIndex = -1;
            }
            deleted = true;
          }
        }
        if (deleted) {
          // Deleting every scheme restores the resource default list instead of saving an empty
          // string; colorSchemes is set directly, so saveSchemes is not needed here.
          if (schemes.isEmpty()) {
            colorSchemes = getString(R.string.my_themes);
            schemes.clear();
            schemes.addAll(Arrays.asList(DisplayHelper.splitSemicolon(colorSchemes, -1)));
            schemeAdapter.notifyItemRangeInserted(0, schemes.size());
          } else {
            saveSchemes();
            // If the selected row itself was deleted, the selection moves to whichever remaining
            // entry is marked active, or stays at -1.
            if (selectedIndex == -1) {
              selectActiveScheme();
            }
          }
          Messages.show(null, R.string.deleted);
        }

        schemeAdapter.setSelected(0);

        if (selectedIndex != -1) {
          schemeAdapter.notifyItemChanged(selectedIndex, "1");
        }
        break;
      }

      // The entry inserted by onTextResult sits at selectedIndex, or at 0 when nothing was
      // selected. markSelected then gives it the only active mark.
      case 1: {
        if (selectedIndex >= 0) {
          schemeAdapter.notifyItemChanged(selectedIndex, "0");
        } else {
          selectedIndex = 0;
        }
        saveSchemes();
        StringBuilder stringBuilder = DisplayHelper.builderOf(colorSchemes);
        colorSchemes = markSelected(selectedIndex, stringBuilder);
        // The list takes the marks too, so a later saveSchemes keeps the new scheme active.
        schemes.clear();
        schemes.addAll(Arrays.asList(DisplayHelper.splitSemicolon(colorSchemes, -1)));
        schemeAdapter.notifyItemInserted(selectedIndex);
        break;
      }
      case 2: {
        saveSchemes();
        schemeAdapter.notifyItemChanged(selectedIndex);
        break;
      }
      case 3: {
        saveSchemes();
        break;
      }
      // Clears the selection and redraws every row.
      case 4: {
        selectedIndex = -1;
        saveSchemes();
        schemeAdapter.notifyDataSetChanged();
        break;
      }
      case 5: {
        saveSchemes();
        break;
      }
    }
    // commit() writes synchronously, so the stored string matches the list before this method
    // returns.
    editor.putString("color_schemes", colorSchemes).commit();
  }

  /**
   * Modes that keep a row selection array; -2 changes a single selected entry and has none.
   */
  public static boolean isEditing() {
    return actionMode == -1 || actionMode == 1 || actionMode == 2 || actionMode == 3;
  }

  /**
   * Joins the list back with a ';' after every entry, e.g. ["A|…", "B|…"] gives "A|…;B|…;".
   * markSelected and pickRandomScheme rely on the trailing terminator.
   */
  public final void saveSchemes() {
    StringBuilder stringBuilder = DisplayHelper.clearBuilder();
    for (Object scheme : schemes) {
      stringBuilder.append((CharSequence) scheme).append(';');
    }
    colorSchemes = stringBuilder.toString();
  }

  /**
   * Switches the neutral button into a confirm role: -1 shows delete, any other mode shows change.
   * -3 is the neutral button index.
   */
  public static void setActionMode(ColorSchemeDialog dialog, int mode) {
    TextView view = dialog.alertDialog.getButton(-3);
    actionMode = mode;
    view.setText(mode == -1 ? R.string.delete : R.string.change);
    // Message 6 is the one restoreOptionsLabel cancels, so the two calls always come in pairs.
    DisplayHelper.scheduleMessage(0, 6, new ViewRunnable(12, view));
  }

  /**
   * Picks the first entry whose active mark is '1'; when none has it, selectedIndex stays -1.
   */
  public final void selectActiveScheme() {
    selectedIndex = -1;
    int i = 0;
    for (Object scheme : schemes) {
      if (isActiveScheme((CharSequence) scheme)) {
        selectedIndex = i;
        break;
      }
      i++;
    }
  }

  /**
   * Returns whether the contrast field, between the third and fourth '|', is positive. For example
   * "N|1|2|30|…" gives 30 > 0, so true. The entry must contain at least four '|' after its first
   * character.
   */
  public static boolean isFlagSet(CharSequence scheme) {
    int count = 0;
    for (int i = 1, next = 0; ; ++i) {
      if (scheme.charAt(i) == '|') {
        ++count;
        if (count == 4) {
          return Integer.parseInt(scheme.subSequence(next + 1, i).toString(), 10) > 0;
        }
        next = i;
      }
    }
  }

  /**
   * Entries end in "_<mark>_<theme id>", so the third character from the end is the active mark
   * that markSelected writes.
   */
  public static boolean isActiveScheme(CharSequence scheme) {
    return '1' == scheme.charAt(scheme.length() - 3);
  }

  /**
   * Derives the theme from background and contrast: text gray level, accent (mode 1), shaded
   * toolbar, panel and background colors, styles and night mode. The argument chooses the mode: 2
   * refuses a weak contrast, 1 picks a contrast and accent automatically, and -1 and -2 only set
   * dark from the contrast sign. Any other value leaves dark unchanged. Returns false in mode 2 on
   * refusal, and in mode 1 when the contrast did not change.
   */
  public static boolean applyColors(int next) {
    boolean cont = true;
    ColorState cs = colorState;
    int c = cs.contrast;
    int a = cs.background;
    int blue = a & 0xFF;
    int blueInv = 0xFF - blue;
    int green = a >> 8 & 0xFF;
    int greenInv = 0xFF - green;
    int red = a >> 16 & 0xFF;
    int redInv = 0xFF - red;

    int mean = (red + green + blue) / 3;
    int invMean = 255 - mean;

    int meanFinal;
    int meanFinalInv;

    // Negative contrast moves the gray toward black by that percentage of the mean, positive
    // contrast toward white by that percentage of the rest. For example, mean 200 with c = -50
    // gives 100, and mean 100 with c = 50 gives 100 + 155 × 0.5 = 177.
    if (c < 0) {
      meanFinal = (int) (mean / 100f * c + mean);
      meanFinalInv = meanFinal;
      // When the two grays would differ by 70 or less, the text gray is forced 70 steps away from
      // the mean, or to the far end when that is not possible. Mode 2 treats this as a rejection.
      if ((mean - meanFinal) <= 70) {
        meanFinalInv = (mean < 70) ? 255 : mean - 70;
      }
    } else {
      meanFinal = (int) (invMean / 100f * c + mean);
      meanFinalInv = meanFinal;
      if ((meanFinal - mean) <= 70) {
        meanFinalInv = (invMean < 70) ? 0 : mean + 70;
      }
    }

    switch (next) {
      case 2:
        if (meanFinal != meanFinalInv) {
          return false;
        }
        cs.dark = c > 0;
        break;
      // A background with a mean below 127 is treated as dark and gets white text at +100
      // contrast; otherwise it gets black text at -100.
      case 1: {
        boolean preference = mean < 127;
        cs.dark = preference;
        if (preference) {
          meanFinalInv = 255;
          c = 100;
        } else {
          meanFinalInv = 0;
          c = -100;
        }

        int pick;
        // Equal channels have no inverse hue, so a random one is used. hue in [0, 765) chooses the
        // full channel; the previous channel gets the offset and the next gets 255 - offset. For
        // example, hue 300 gives channel 1 and offset 45, so rgb = (45, 255, 210).
        if (redInv == greenInv && redInv == blueInv) {
          // gray background: pick a random fully saturated hue
          int hue = (int) (Math.random() * 765.0);
          int channel;
          if (hue < 255) {
            channel = 0;
          } else if (hue < 510) {
            channel = 1;
          } else {
            channel = 2;
          }
          int offset = hue - channel * 255;
          int[] rgb = new int[3];
          rgb[channel] = 255;
          rgb[channel == 0 ? 2 : channel - 1] = offset;
          rgb[channel == 2 ? 0 : channel + 1] = 255 - offset;
          if (!preference) {
            rgb[0] = (int) (rgb[0] * 0.6f);
            rgb[1] = (int) (rgb[1] * 0.6f);
            rgb[2] = (int) (rgb[2] * 0.6f);
          }
          pick = Color.rgb(rgb[0], rgb[1], rgb[2]);
        } else {
          pick = Color.rgb(redInv, greenInv, blueInv);
        }
        cs.accentColor = pick;
        // Compared with the contrast stored before this call; that value is overwritten only at
        // the end.
        cont = c != cs.contrast;
        // A background that differs from the saved one clears the stored "ignoring" flag.
        if (cs.savedBackground != cs.background) {
          SharedPreferences.Editor editor = MyApp.startPrefs.edit();
          if (ignoringFlag) {
            ignoringFlag = false;
            editor.putBoolean("ignoring", false);
          }
          editor.apply();
        }
        break;
      }
      case -2:
      case -1:
        cs.dark = c > 0;
        break;
    }

    // Dark themes lighten the background and light themes darken it, by 12 % for toolbar and
    // status bar, 9 % for panels and 7 % for backgrounds.
    cs.toolbarColor = cs.statusBarColor = shadeColor(cs.dark, red, green, blue, 12);
    cs.panelColor = shadeColor(cs.dark, red, green, blue, 9);
    cs.backgroundColor = cs.panelBackground = shadeColor(cs.dark, red, green, blue, 7);

    boolean dark = cs.isDark = cs.turquoise = cs.dark;
    if (dark) {
      themeStyle = R.style.Dark;
      alertDialogStyle = R.style.Base_Theme_AppCompat_Dialog_Alert;
      dialogThemeStyle = cs.dialogTheme = R.style.ThemeAppCompatDialog;
      cs.sheetTheme = R.style.BottomSheetDarkDialog;
      cs.selectionColor = cs.flashColor = 584110288;
      // Holds a color resource id for now; it is resolved to a color value near the end, after
      // both branches have set it.
      cs.textAccent = R.color.turquoise;
      cs.orangeColor = -201099;
      cs.blueColor = -16728065;
      cs.greenColor = -16716169;
      cs.sourceColor = -32944;
      cs.targetColor = -2252579;
    } else {
      themeStyle = R.style.Light;
      alertDialogStyle = R.style.Base_Theme_AppCompat_Light_Dialog_Alert;
      dialogThemeStyle = cs.dialogTheme = R.style.ThemeAppCompatLightDialog;
      cs.sheetTheme = R.style.BottomSheetLightDialog;
      cs.selectionColor = cs.flashColor = 574899268;
      cs.textAccent = R.color.darkGreen;
      cs.orangeColor = -29696;
      cs.blueColor = -13421569;
      cs.greenColor = -15622827;
      cs.sourceColor = -2354116;
      cs.targetColor = -16744320;
    }

    // 1 and 2 are the AppCompat night-mode-off and night-mode-on values.
    AppCompatDelegate.setDefaultNightMode(!dark ? 1 : 2);

    // Text and hint use the gray level chosen above, with the hint at alpha 200.
    cs.otherColor = cs.hintColor = Color.argb(200, meanFinalInv, meanFinalInv, meanFinalInv);
    cs.textColor = cs.defaultColor = cs.buttonTextColor = cs.panelTextColor = cs.memoryTextColor = Color.rgb(meanFinalInv, meanFinalInv, meanFinalInv);
    cs.contrast = c;
    cs.invertedBackground = Color.rgb(redInv, greenInv, blueInv);
    cs.textAccent = ContextCompat.getColor(MyApp.instance, cs.textAccent);
    // The absolute contrast is scaled to 0–255, e.g. 100 gives 255 and -40 gives 102.
    int gray = (int) (Math.abs(c) * 2.55f);
    cs.contrastGray = Color.argb(0, gray, gray, gray);
    return cont;
  }

  /**
   * Undoes setActionMode: cancels the pending message 6, restores the options label and accent
   * color, and returns to mode 0.
   */
  public static void restoreOptionsLabel(ColorSchemeDialog dialog) {
    DisplayHelper.cancelMessage(6);
    TextView view = dialog.alertDialog.getButton(-3);
    view.setText(R.string.options);
    view.setTextColor(colorState.textAccent);
    actionMode = 0;
  }

  /**
   * Moves each channel a percentage of the way toward 255 when the flag is true, or toward 0
   * otherwise. For example, r = 100 with factor 12 gives 100 + 18 = 118 toward white, or 100 - 12
   * = 88 toward black.
   */
  public static int shadeColor(boolean theme, int r, int g, int b, int factor) {
    if (theme) {
      r = r + (int) ((255 - r) / 100f * factor);
      g = g + (int) ((255 - g) / 100f * factor);
      b = b + (int) ((255 - b) / 100f * factor);
    } else {
      r = r - (int) (r / 100f * factor);
      g = g - (int) (g / 100f * factor);
      b = b - (int) (b / 100f * factor);
    }
    return Color.rgb(r, g, b);
  }

  /**
   * Flags every entry whose trailing theme id digit equals the current mode, e.g. mode 2
   * preselects all entries ending in '2'.
   */
  public final void selectSchemesOfMode() {
    selection = new boolean[schemes.size()];
    for (int i = 0; i < schemes.size(); i++) {
      if (actionMode == Character.getNumericValue(((CharSequence) schemes.get(i))
              .charAt(((CharSequence) schemes.get(i)).length() - 1))) {
        selection[i] = true;
      }
    }
  }

  /**
   * Tag -12 pre-fills the current name, the text before the first '|' at or after index 1. Any
   * other tag pre-fills the background hex used for unnamed schemes. onTextResult handles -11 and
   * -12.
   */
  public final void showEditDialog(int tag) {
    CharSequence oldText;
    if (tag == -12) {
      CharSequence scheme = (CharSequence) schemes.get(selectedIndex);
      oldText = scheme.subSequence(0, TextUtils.indexOf(scheme, '|', 1));
    } else {
      oldText = ColorPaletteDialog.toHexColor(colorState.background);
    }
    PrefsFragment.newInstance(0, 0, tag, oldText).show(getParentFragmentManager(), "title");
  }

  /**
   * Loads lazily, so once colorSchemes is set, including by edits not yet stored, it is not read
   * again.
   */
  public static void loadSchemes() {
    if (colorSchemes == null) {
      colorSchemes = MyApp.startPrefs.getString("color_schemes", null);
      if (colorSchemes == null) {
        colorSchemes = MyApp.instance.getString(R.string.my_themes);
      }
    }
  }

  /**
   * Applies a random entry of the preferred theme id ('2' when the flag is set, else '1'), or the
   * other id, or '0' when the preferred groups are empty. Entries already active, or rejected by
   * applyScheme in preview, are skipped. Returns true once one applies, and false when the group
   * runs out or applyScheme fails otherwise.
   */
  public static boolean pickRandomScheme(ContextWrapper contextWrapper, boolean themeFlag) {
    loadSchemes();
    char[] themeIds = {themeFlag ? '2' : '1', !themeFlag ? '2' : '1', '0'};
    int totalSchemesByTheme = 0;
    int[] schemesByTheme = new int[3];
    StringBuilder idsBetweenCommas = DisplayHelper.clearBuilder();
    char currentThemeId = '\0';
    int lastIndexOfCommaStart = 1;
    final int lengthOfAllCombined = colorSchemes.length();
    // Counts each entry's theme id, the character just before its ';', and records the ids in list
    // order for the index lookup below.
    while (lastIndexOfCommaStart < lengthOfAllCombined) {
      final int lastIndexOfCommaEnd = TextUtils.indexOf(colorSchemes, ';', lastIndexOfCommaStart);
      currentThemeId = colorSchemes.charAt(lastIndexOfCommaEnd - 1);
      ++schemesByTheme[Character.getNumericValue(currentThemeId)];
      idsBetweenCommas.append(currentThemeId);
      lastIndexOfCommaStart = lastIndexOfCommaEnd + 1;
    }
    // copy of the theme ids collected in the shared builder
    StringBuilder sharedBuilder = DisplayHelper.sharedBuilder;
    CharSequence themeIdList = sharedBuilder.subSequence(0, sharedBuilder.length());
    // Takes the first id in preference order that has any entries; if all counts are zero, the
    // count stays 0 and the loop below never runs.
    for (int i = 0; i < 3; i++) {
      currentThemeId = themeIds[i];
      totalSchemesByTheme = schemesByTheme[Character.getNumericValue(currentThemeId)];
      if (totalSchemesByTheme > 0) {
        break;
      }
    }
    boolean[] usedIndexes = new boolean[totalSchemesByTheme];
    int remainingIndexes = totalSchemesByTheme;
    // Draws among the group positions still unused, then maps the chosen position to its row in
    // the full list. For example, with ids "1021" and group '1', position 1 is the second '1', so
    // selectedIndex becomes 3.
    while (remainingIndexes > 0) {
      final int index = (int) (Math.random() * remainingIndexes);
      int i = 0;
      for (int thisSelection = 0; i < totalSchemesByTheme; i++) {
        if (usedIndexes[i]) {
          continue;
        }
        if (index == thisSelection) {
          int currentThemeIdIndex = 0;
          selectedIndex = 0;
          while (true) {
            if (currentThemeId == themeIdList.charAt(selectedIndex)) {
              if (currentThemeIdIndex == i) {
                break;
              } else {
                ++currentThemeIdIndex;
              }
            }
            ++selectedIndex;
          }
          break;
        }
        ++thisSelection;
      }

      // selectedIndex must already point at the candidate row, because applyScheme uses it to mark
      // the active entry.
      CharSequence candidate = DisplayHelper.replaceSegment(colorSchemes, null, selectedIndex);
      if (isActiveScheme(candidate)) {
        --remainingIndexes;
        usedIndexes[i] = true;
        continue;
      }
      // In preview mode, 1 means the entry carries calculator settings (or failed to parse), so
      // another one is tried.
      switch (applyScheme(candidate, contextWrapper, true)) {
        case 0:
          return true;
        case 1:
          --remainingIndexes;
          usedIndexes[i] = true;
          break;
        default:
          return false;
      }
    }
    return false;
  }

  /**
   * Rewrites each entry's active mark, the field between the last two '_' before its ';', to "1"
   * for the entry at selectedIndex and "0" for all others; -1 clears every mark. For example,
   * "A…_0_2;B…_1_0;" with index 0 becomes "A…_1_2;B…_0_0;". Entries with fewer than two '_' are
   * left unchanged.
   */
  public static String markSelected(int selectedIndex, StringBuilder schemesStringBuilder) {
    int indexOfPrevCommaId;
    int indexOfPrevLine;
    int start = 0;
    int selectionIndex = 0;

    while (start < schemesStringBuilder.length()) {
      start = schemesStringBuilder.indexOf(";", start);
      indexOfPrevCommaId = schemesStringBuilder.lastIndexOf("_", start);
      indexOfPrevLine = schemesStringBuilder.lastIndexOf("_", indexOfPrevCommaId - 1);
      if (indexOfPrevLine != -1) {
        schemesStringBuilder.replace(indexOfPrevLine + 1, indexOfPrevCommaId,
                selectionIndex == selectedIndex ? "1" : "0");
        // The search restarts from the rewritten field because the replacement can change the
        // length of the text.
        start = schemesStringBuilder.indexOf(";", indexOfPrevLine);
      }
      start++;
      selectionIndex++;
    }
    return schemesStringBuilder.toString();
  }

  /**
   * Validates an entry and writes its calculator settings (fields 13–17, when set) and its colors
   * and palette to preferences, then reloads the calculator and recomputes colors. Returns 1 when
   * parsing fails, or when a preview meets any calculator setting; otherwise 0.
   */
  public static int applyScheme(CharSequence newPrefs, Context context, boolean preview) {
    SharedPreferences startPrefs = MyApp.preferences;
    SharedPreferences.Editor editor = startPrefs.edit();

    int[] numbers = parseScheme(newPrefs);
    if (numbers == null) {
      Messages.show(null, R.string.error);
      return 1;
    }
    if (numbers[1] == 0) {
      numbers[1] = -12490271; // default accent color
    }
    // In preview mode, an entry that would change calculator settings is rejected before anything
    // is written.
    if (numbers[13] >= 0) {
      if (preview) {
        return 1;
      }
      ExpressionEvaluator.setLength(numbers[13]);
      editor.putInt("length", numbers[13]);
      Messages.show(DisplayHelper.builderOf(context.getText(R.string.precision)).append('\uff1a').append(ExpressionEvaluator.precision).toString(), 0);
    }
    if (numbers[14] >= 0) {
      if (preview) {
        return 1;
      }
      MathSettings ds = UnitConverter.defaultSettings;
      ExpressionEvaluator.mantissaDigits = ds.mantissa = numbers[14];
      editor.putInt("mantissa", numbers[14]);
      Messages.show(DisplayHelper.builderOf(context.getText(R.string.mantissa)).append('\uff1a').append(ExpressionEvaluator.mantissaDigits).toString(), 0);
    }
    if (numbers[15] >= 0) {
      if (preview) {
        return 1;
      }
      MathSettings ds = UnitConverter.defaultSettings;
      ExpressionEvaluator.displayMode = ds.expNotation = numbers[15];
      editor.putInt("exp", numbers[15]);
      Messages.show(DisplayHelper.builderOf(context.getText(R.string.exp_notation)).append(':').append(' ').append(context.getText(numbers[15] == 0 ? R.string.auto : numbers[15] == 1 ? R.string.scientific : R.string.engineering)).toString(), 0);
    }
    if (numbers[16] >= 0) {
      if (preview) {
        return 1;
      }
      ExpressionEvaluator.unlimitedPrecision = UnitConverter.defaultSettings.smartRounding = numbers[16] == 1;
      editor.putBoolean("smart_mode", numbers[16] == 1);
      Messages.show(DisplayHelper.builderOf(context.getText(R.string.smart_rounding)).append(' ').append(numbers[16] == 1 ? '\u2611' : '\u2610').toString(), 0);
    }
    // Field 17 is applied only when positive, so its accepted value -1 and 0 both leave the
    // operator priority unchanged.
    if (numbers[17] > 0) {
      if (preview) {
        return 1;
      }
      ExpressionEvaluator.operatorCode = numbers[17];
      editor.putInt("priority", numbers[17]);
      Messages.show(DisplayHelper.builderOf(context.getText(numbers[17] == 2 ? R.string.priority_pemdas : R.string.priority_wop)).toString(), 0);
    }
    if (preview) {
      Messages.show(newPrefs.subSequence(0, TextUtils.indexOf(newPrefs, '|', 1)), 0);
    }

    ColorState mc = colorState;
    // Fields 3–8 are the six button palette values, in the order buildSchemeString writes them.
    editor.putInt("background", mc.background = numbers[0])
            .putInt("accent_color", mc.accentColor = numbers[1])
            .putInt("contrast", mc.contrast = numbers[2])
            .putInt("0\u20139", numbers[3])
            .putInt("\u00f7\u00d7-+", numbers[4])
            .putInt("()", numbers[5])
            .putInt("%\u221a^\\!", numbers[6])
            .putInt("C", numbers[7])
            .putInt("sin", numbers[8]);

    if (context instanceof AppSettings) {
      AppSettings appSettings = (AppSettings) context;
      // The settings screen stops listening while this method writes, so its own change callback
      // does not fire on these keys.
      appSettings.preferences.unregisterOnSharedPreferenceChangeListener(appSettings);
      editor.commit();
      if (mc.savedDark == mc.dark) {
        appSettings.setThemeSummary(newPrefs.subSequence(0, TextUtils.indexOf(newPrefs, '|', 1)));
      }
      appSettings.preferences.registerOnSharedPreferenceChangeListener(appSettings);
    } else {
      editor.commit();
    }

    // The calculator reloads the written groups only after the commit above, so it reads the new
    // values.
    Calc.applyPreferences(startPrefs, 2);
    Calc.applyPreferences(startPrefs, 3);
    Calc.applyPreferences(startPrefs, 4);
    Calc.applyPreferences(startPrefs, 5);
    Calc.applyPreferences(startPrefs, 6);
    Calc.applyPreferences(startPrefs, 7);

    // Runs after the new contrast is stored, so dark follows the sign of the scheme's contrast.
    applyColors(-2);

    colorState.scheme++;

    // Marks the entry at the static selectedIndex as active and stores the list with apply(),
    // which writes in the background.
    StringBuilder schemesStringBuilder = DisplayHelper.builderOf(colorSchemes);
    colorSchemes = markSelected(selectedIndex, schemesStringBuilder);
    MyApp.startPrefs.edit().putString("color_schemes", colorSchemes).apply();

    return 0;
  }

  /**
   * Serialises the current ColorState and button palette. With a name, it creates a fresh entry
   * with default tail settings. With null, it reuses the given entry's name and everything from
   * its '¦' on.
   */
  public static String buildSchemeString(CharSequence scheme, CharSequence schemeToCheckExtra) {
    StringBuilder stringBuilder;
    int start;
    if (scheme == null) {
      stringBuilder = DisplayHelper.clearBuilder();
      start = TextUtils.indexOf(schemeToCheckExtra, '|', 0);
      stringBuilder.append(schemeToCheckExtra, 0, start);
    } else {
      stringBuilder = DisplayHelper.builderOf(scheme);
      start = 0;
    }
    stringBuilder.append('|');
    ColorState cs = colorState;
    stringBuilder.append(cs.background);
    stringBuilder.append('|');
    stringBuilder.append(cs.accentColor);
    stringBuilder.append('|').append(cs.contrast);
    stringBuilder.append('|').append(CalcButton.buttonPalette[0]);
    stringBuilder.append('|').append(CalcButton.buttonPalette[1]);
    stringBuilder.append('|').append(CalcButton.buttonPalette[2]);
    stringBuilder.append('|').append(CalcButton.buttonPalette[3]);
    stringBuilder.append('|').append(CalcButton.buttonPalette[4]);
    stringBuilder.append('|').append(CalcButton.buttonPalette[5]).append("|0|0|0|0");
    if (scheme == null) {
      int end = TextUtils.indexOf(schemeToCheckExtra, '\u00a6', start);
      stringBuilder.append(schemeToCheckExtra, end, schemeToCheckExtra.length());
      int lastThemeIndex = stringBuilder.length() - 1;
      int lastChar = Character.getNumericValue(stringBuilder.charAt(lastThemeIndex));
      // parseScheme rejects theme id 1 without negative contrast and id 2 without positive
      // contrast, so the id falls back to 0, which is accepted with any contrast.
      if ((cs.contrast >= 0 && lastChar == 1) || (cs.contrast <= 0 && lastChar == 2)) {
        stringBuilder.setCharAt(lastThemeIndex, '0');
      }
    } else {
      // The eight -1 values mean no calculator settings, then active mark 0 and theme id 0.
      stringBuilder.append("\u00a6-1_-1_-1_-1_-1_-1_-1_-1_0_0");
    }
    return stringBuilder.toString();
  }

  /**
   * Parses an entry into 22 numbers, or returns null when any field is missing, out of range or
   * not a number. Parsing stops at field 21; the single character after it is the theme id,
   * checked against the contrast sign, where id 0 is always accepted.
   */
  public static int[] parseScheme(CharSequence schemeToCheckMain) {
    int[] numbers = new int[22];
    // fields are separated by '|', after field 11 by '\u00a6', after field 12 by '_'
    char separator = '|';
    int next = TextUtils.indexOf(schemeToCheckMain, '|');
    // An entry starting with '|' has an empty name and is rejected.
    if (next == 0) {
      return null;
    }
    int prev = next;
    int id = -1;

    while (true) {
      int end = next + 1;
      try {
        // Advances one character at a time until the current separator; running past the end
        // throws and is caught below as a rejection.
        if (schemeToCheckMain.charAt(end) != separator) {
          next = end;
          continue;
        }
        ++id;
        int value = Integer.parseInt(schemeToCheckMain.subSequence(prev + 1, end).toString(), 10);
        numbers[id] = value;
        switch (id) {
          default: {
            int themeIndex = value;
            // When exactly one character follows this separator, it is the theme id; otherwise the
            // parsed field value itself is checked as the id.
            if (schemeToCheckMain.length() - 1 == end + 1) {
              themeIndex = Character.getNumericValue(schemeToCheckMain.charAt(end + 1));
              if (themeIndex == 0) {
                return numbers;
              }
            }
            if ((numbers[2] > 0 && themeIndex == 2) || (numbers[2] < 0 && themeIndex == 1)) {
              return numbers;
            }
            return null;
          }
          case 2:
            // Contrast must lie in -100..100, the range applyColors scales by.
            if (numbers[id] < -100 || numbers[id] > 100) {
              return null;
            }
            break;
          case 0:
          case 1:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
          case 8:
          case 9:
          case 10:
            // These color and palette fields must be zero or negative.
            if (numbers[id] > 0) {
              return null;
            }
            break;
          case 11:
            separator = '\u00a6';
            break;
          case 12:
            separator = '_';
            break;
          case 13:
          case 14:
            // -1 means the setting is left unset; smaller values are rejected.
            if (numbers[id] <= -2) {
              return null;
            }
            break;
          case 15:
            if (numbers[id] != -1 && numbers[id] != 0 && numbers[id] != 1 && numbers[id] != 2) {
              return null;
            }
            break;
          case 16:
            if (numbers[id] != -1 && numbers[id] != 0 && numbers[id] != 1) {
              return null;
            }
            break;
          case 17:
            if (numbers[id] != -1 && numbers[id] != 1 && numbers[id] != 2) {
              return null;
            }
            break;
          case 18:
          case 19:
          case 20:
            break;
        }
        next = end;
        prev = next;
      } catch (ArithmeticException | NumberFormatException | IndexOutOfBoundsException anyE) {
        return null;
      }
    }
  }

  /**
   * Switches AppCompat briefly to follow the system (-1 on API 29 and later, otherwise 0) to read
   * the system night flag, then restores the night mode of the current scheme.
   */
  public static boolean isNightMode(FragmentActivity activity) {
    AppCompatDelegate.setDefaultNightMode(MyApp.sdkInt >= 29 ? -1 : 0);
    boolean darkMode = (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    AppCompatDelegate.setDefaultNightMode(colorState.dark ? 2 : 1);
    return darkMode;
  }

  /**
   * Keeps only entries that parseScheme accepts, showing an error for each rejected one, and
   * clears every active mark. Returns null, after a failure message, when no entry was valid.
   */
  public static String importSchemes(CharSequence schemes) {
    CharSequence[] newSchemes = DisplayHelper.splitSemicolon(schemes, -1);
    int count = 0;
    StringBuilder schemesStringBuilder = DisplayHelper.clearBuilder();
    for (CharSequence newScheme : newSchemes) {
      if (parseScheme(newScheme) != null) {
        schemesStringBuilder.append(newScheme).append(';');
        ++count;
      } else {
        Messages.show(null, R.string.error);
      }
    }
    if (count > 0) {
      return markSelected(-1, schemesStringBuilder);
    }
    Messages.show(null, R.string.failed);
    return null;
  }
}
