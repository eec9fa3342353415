/*
 * Drives the settings activity under Robolectric the way a user would. open() builds AppSettings
 * and keeps its controller. click() and tap() reach preferences and list rows, while option(),
 * paletteOption() and enterName() work the scheme and palette dialogs through their menus and
 * buttons. Each test then checks that a choice landed both in the stored preferences and in the
 * static fields other screens read, such as ExpressionEvaluator.stripZeros,
 * DisplayHelper.shortVibration or ColorSchemeDialog.colorState. Many of these values are statics
 * that outlive a test, so the helpers idle the main looper after each step and reset the click
 * time before each click.
 */
package com.braratro.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;
import androidx.preference.PreferenceScreen;
import androidx.preference.CheckBoxPreference;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

import unnamed.ColorEditDialog;
import unnamed.ColorPaletteDialog;
import unnamed.ColorSchemeDialog;
import unnamed.DatabaseHolder;
import unnamed.DisplayHelper;
import unnamed.ExpressionEvaluator;
import unnamed.InputHandlerBase;
import unnamed.DialogActionListener;
import unnamed.PrefsFragment;
import unnamed.RenameDialog;

/** The settings screen, opened and used as a user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
	/**
	 * Set by open(); typedNameSurvivesRotation recreates the activity through it, so a test must
	 * call open() before it can rotate.
	 */
	private ActivityController<AppSettings> controller;

	/**
	 * setup() runs the whole create, start and resume lifecycle, so the preference fragments are
	 * attached before a test looks anything up.
	 */
	private AppSettings open() {
		controller = Robolectric.buildActivity(AppSettings.class).setup();
		return controller.get();
	}

	/** Clicks the preference with this key on the screen shown under the tag. */
	private static Preference click(AppSettings settings, String tag, String key) {
		// The lookup searches the fragment shown under the tag, so that screen must already be
		// open (tag "0" is the root); a null fails here with the key as its message.
		final Preference preference = settings.findPreferenceInScreen(tag, key);
		assertNotNull(key, preference);
		// Clicks count only when more than half a second apart (the time stays from other tests).
		DisplayHelper.lastClickTime = 0;
		// With lastClickTime at 0, the clock itself must also be more than half a second on;
		// idling a second ensures that and runs any work still pending.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		preference.performClick();
		// Runs what the click posts, such as the transaction that opens a sub-screen or a dialog,
		// so callers can find the new fragment at once.
		ShadowLooper.idleMainLooper();
		return preference;
	}

	/** Scrolls the list until the row that shows this text is on screen and taps it, as a finger does. */
	private static void tap(RecyclerView list, String text) {
		// Rows are recycled, so only the laid-out children can be searched; each step scrolls one
		// position further and looks again, at most once per adapter item before failing.
		for (int at = 0; at < list.getAdapter().getItemCount(); at++) {
			list.scrollToPosition(at);
			ShadowLooper.idleMainLooper();
			for (int i = 0; i < list.getChildCount(); i++) {
				final View row = list.getChildAt(i);
				// Each row view is taken to be a TextView itself; a row of any other type would
				// throw a ClassCastException here.
				if (text.contentEquals(((TextView) row).getText())) {
					// The middle of the row in the list's own coordinates, since getX and getY are
					// relative to the parent.
					final float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
					final long now = SystemClock.uptimeMillis();
					// A down and up pair, 50 ms apart, goes through the list's touch handling, so
					// the row is selected by the same path a finger takes rather than by calling
					// the adapter.
					list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
					list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
					// Past the double-tap wait, so no gesture message is left pending.
					ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
					return;
				}
			}
		}
		// Reached only when no laid-out row at any scroll position showed the text.
		fail("no row " + text);
	}

	/**
	 * Opens the five sub-screens one by one from the root, then changes one value of each kind and
	 * checks that it is both stored and already read by the code that uses it.
	 */
	@Test
	public void eachScreenOpensAndChangedValuesTakeEffect() {
		final AppSettings settings = open();
		assertEquals(settings.getString(R.string.settings), settings.toolbar.getTitle().toString());
		for (String screen : new String[]{"styling", "performer", "names", "behavior", "calculations"}) {
			// Brings the root screen back to the front; on the first pass the back stack is empty
			// and the pop does nothing.
			settings.getSupportFragmentManager().popBackStackImmediate();
			// A sub-screen entry is a PreferenceScreen, and opening it adds a fragment tagged with
			// the same key, which the next line looks for.
			assertTrue(screen, click(settings, "0", screen) instanceof PreferenceScreen);
			assertNotNull(screen, settings.getSupportFragmentManager().findFragmentByTag(screen));
		}
		// A switch is stored and read by the evaluator.
		final CheckBoxPreference zeros = (CheckBoxPreference) settings.findPreferenceInScreen("calculations", "zeros");
		// Flipping the static's current value makes the change visible whichever way an earlier
		// test left it.
		zeros.setChecked(!ExpressionEvaluator.stripZeros);
		assertEquals(zeros.isChecked(), ExpressionEvaluator.stripZeros);
		// The default passed is the opposite of the expected value, so the check fails if nothing
		// was written.
		assertEquals(zeros.isChecked(), MyApp.preferences.getBoolean("zeros", !zeros.isChecked()));
		// A list choice is stored as an int and read by the vibration settings.
		settings.getSupportFragmentManager().popBackStackImmediate();
		click(settings, "0", "behavior");
		click(settings, "behavior", "click_vibration");
		// The list dialog is the one androidx.preference shows under its fixed fragment tag.
		final ListView choices = ((AlertDialog) ((androidx.fragment.app.DialogFragment) settings.getSupportFragmentManager()
				.findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG")).getDialog()).getListView();
		// Position 2 is the third entry; the next lines expect its value, 20, in both the
		// preferences and the vibration field.
		choices.performItemClick(null, 2, 2);
		ShadowLooper.idleMainLooper();
		assertEquals(20, MyApp.preferences.getInt("click_vibration", 0));
		assertEquals(20, DisplayHelper.shortVibration);
		// The sound has its own list; a pick is stored and turns the key sound on.
		click(settings, "behavior", "sound");
		final SoundPreference.SoundSelectorDialog sound = (SoundPreference.SoundSelectorDialog) settings.getSupportFragmentManager().findFragmentByTag("sound");
		// The sound dialog holds a plain ListView under android.R.id.list, and position 3 must
		// match the fourth of sound.items, whose text becomes the summary.
		final ListView sounds = sound.getDialog().findViewById(android.R.id.list);
		sounds.performItemClick(null, 3, 3);
		// Read without idling the looper, so the value must be stored inside the item click
		// itself.
		assertEquals(3, MyApp.preferences.getInt("sound", 0));
		assertTrue(CalcButton.soundEnabled);
		assertEquals(sound.items[3].toString(), settings.findPreferenceInScreen("behavior", "sound").getSummary().toString());
		// The history limit and the language are read as they are set.
		((SeekBarPreference) settings.findPreferenceInScreen("behavior", "calc")).setValue(1000);
		// Setting both values in code, with no click at all, is enough for
		// DatabaseHolder.calcLimit and the application locale to follow.
		assertEquals(1000, DatabaseHolder.calcLimit);
		((ListPreference) settings.findPreferenceInScreen("behavior", "language")).setValue("en");
		// toLanguageTags gives "en" only when the application locale list holds just English.
		assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags());
	}

	/**
	 * Taps the second built-in scheme, checks its colours reach the preferences and the shared
	 * colorState, then starts a fresh activity to see the choice read back.
	 */
	@Test
	public void appliedSchemeSurvivesRestart() {
		final AppSettings settings = open();
		final ColorSchemeDialog dialog = schemes(settings);
		assertNotNull(dialog);
		// The built-in list: 0 "Misty rose" (active), 1 "Night".
		tap(dialog.recyclerView, "Night");
		// The tap applies the scheme at once: no OK button is pressed before the stored int and
		// the shared state are checked.
		assertEquals(0xFF000000, MyApp.preferences.getInt("background", 0));
		assertEquals(0xFF000000, ColorSchemeDialog.colorState.background);
		assertTrue(ColorSchemeDialog.colorState.dark);
		// What a new start reads: the stored list marks "Night" as the active scheme.
		ColorSchemeDialog.colorSchemes = null;
		// Built without open(), so the controller field still points at the first activity.
		final AppSettings again = Robolectric.buildActivity(AppSettings.class).setup().get();
		click(again, "0", "styling");
		assertEquals("Night", again.findPreferenceInScreen("styling", "theme").getSummary().toString());
	}

	/** Opens the scheme dialog's options menu and clicks the item (a submenu's parent first). */
	private static void option(ColorSchemeDialog dialog, int parent, int id) {
		((AlertDialog) dialog.getDialog()).getButton(Dialog.BUTTON_NEUTRAL).performClick();
		// ShadowPopupMenu records the last popup shown, which is the one the neutral button just
		// opened.
		final PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// The listener is called directly rather than through a click on the menu, so every id
		// passed in must exist in this popup's menu.
		final PopupMenu.OnMenuItemClickListener listener = org.robolectric.Shadows.shadowOf(popup).getOnMenuItemClickListener();
		// A parent of 0 means no submenu. Otherwise the parent is clicked first, and findItem
		// still finds the child because Menu.findItem also searches submenus.
		if (parent != 0) listener.onMenuItemClick(popup.getMenu().findItem(parent));
		listener.onMenuItemClick(popup.getMenu().findItem(id));
		// Runs what the item posts, such as showing the name dialog or updating the list.
		ShadowLooper.idleMainLooper();
	}

	/** Enters the text into the open name dialog and confirms it. */
	private static void enterName(AppSettings settings, String name) {
		// The name prompt is a PrefsFragment under the tag "title"; its field is filled directly,
		// with no keyboard involved.
		final PrefsFragment input = (PrefsFragment) settings.getSupportFragmentManager().findFragmentByTag("title");
		input.field.setText(name);
		((AlertDialog) input.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the dialog's dismissal and the list update run before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	/** Opens the palette of the colour preference with this key. */
	private static ColorPaletteDialog palette(AppSettings settings, String key) {
		// The styling screen must be open first, because the colour preference is looked up there.
		click(settings, "0", "styling");
		click(settings, "styling", key);
		// Gives null rather than an exception if the key opens no palette, which is why callers
		// check with assertNotNull.
		return (ColorPaletteDialog) settings.getSupportFragmentManager().findFragmentByTag("colors");
	}

	/**
	 * Same path as palette(), but through the theme entry, which opens the scheme list dialog.
	 */
	private static ColorSchemeDialog schemes(AppSettings settings) {
		click(settings, "0", "styling");
		click(settings, "styling", "theme");
		return (ColorSchemeDialog) settings.getSupportFragmentManager().findFragmentByTag("color_schemes");
	}

	/**
	 * Creates, renames and deletes a scheme through the dialog's menu, checking the list in
	 * memory, the summary and the stored string after each step.
	 */
	@Test
	public void schemeIsCreatedRenamedAndDeleted() {
		final AppSettings settings = open();
		final ColorSchemeDialog dialog = schemes(settings);
		final int size = dialog.schemes.size();
		// selectedIndex can be negative when no scheme is active; Math.max turns -1 into 0, so the
		// new scheme is then expected first.
		final int at = Math.max(0, ColorSchemeDialog.selectedIndex);
		option(dialog, 0, 2);
		enterName(settings, "Sea");
		// The new scheme takes the place of the active one and becomes active.
		assertEquals(size + 1, dialog.schemes.size());
		// Each scheme's text starts with its name and a bar, so the prefix identifies it.
		assertTrue(dialog.schemes.get(at).toString().startsWith("Sea|"));
		assertTrue(ColorSchemeDialog.isActiveScheme(dialog.schemes.get(at).toString()));
		assertEquals("Sea", settings.findPreferenceInScreen("styling", "theme").getSummary().toString());

		option(dialog, 0, 3);
		enterName(settings, "Ocean");
		assertTrue(dialog.schemes.get(at).toString().startsWith("Ocean|"));
		// What a new start reads keeps the renamed scheme active.
		final String stored = DisplayHelper.splitSemicolon(MyApp.startPrefs.getString("color_schemes", ""), -1)[at].toString();
		assertTrue(stored.startsWith("Ocean|"));
		assertTrue(ColorSchemeDialog.isActiveScheme(stored));

		// Arms deletion: the next tap selects a row, and the neutral button then removes it.
		option(dialog, 0, 1);
		tap(dialog.recyclerView, "Ocean");
		((AlertDialog) dialog.getDialog()).getButton(Dialog.BUTTON_NEUTRAL).performClick();
		// Back to the starting count, since one scheme was added and one removed.
		assertEquals(size, dialog.schemes.size());
		assertFalse(MyApp.startPrefs.getString("color_schemes", "").contains("Ocean|"));
	}

	/**
	 * Exports the scheme list to a file, deletes one scheme, imports the file, and checks that the
	 * full list is back with no scheme active.
	 */
	@Test
	public void schemesAreExportedAndImported() {
		final AppSettings settings = open();
		final ColorSchemeDialog dialog = schemes(settings);
		// Taken before any change, as the text the export must write unchanged.
		final String stored = ColorSchemeDialog.colorSchemes;
		final int size = dialog.schemes.size();
		option(dialog, 11, 16);
		// Built from the themes string and the scheme count, so five schemes give "<themes>
		// [5].txt".
		final String name = settings.getString(R.string.themes) + " [" + size + "].txt";
		// The export lands in a themes folder under the app's external files directory.
		assertEquals(stored, FileManager.readText(new File(settings.getExternalFilesDir("themes"), name).getPath()));

		// Deleting one, then importing the file brings the full list back.
		option(dialog, 0, 1);
		// The armed button flashes red.
		assertEquals(0xFFFF0000, ((AlertDialog) dialog.getDialog()).getButton(Dialog.BUTTON_NEUTRAL).getCurrentTextColor());
		tap(dialog.recyclerView, "Sky");
		((AlertDialog) dialog.getDialog()).getButton(Dialog.BUTTON_NEUTRAL).performClick();
		// One scheme fewer means the armed delete removed exactly the tapped row.
		assertEquals(size - 1, dialog.schemes.size());
		option(dialog, 11, 17);
		// The import opens a FileSelector under the tag "storage"; the exported file is picked by
		// its index in the selector's names, through the same listener a click on its list uses.
		final FileSelector selector = (FileSelector) settings.getSupportFragmentManager().findFragmentByTag("storage");
		new DialogActionListener(5, selector).onClick(selector.getDialog(), java.util.Arrays.asList(selector.fileNames).indexOf(name));
		assertEquals(size, dialog.schemes.size());
		// An import clears every active mark.
		assertEquals(ColorSchemeDialog.markSelected(-1, new StringBuilder(stored)), MyApp.startPrefs.getString("color_schemes", ""));
		// Closed, the dialog reads the stored list afresh next time.
		((AlertDialog) dialog.getDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Selects a palette row, edits it into a hex value through the Change menu item, then applies
	 * it with OK to the "C" key.
	 */
	@Test
	public void paletteColourIsEditedAndPicked() {
		final AppSettings settings = open();
		final ColorPaletteDialog palette = palette(settings, "C");
		assertNotNull(palette);
		// A tap selects the black row, "Change" edits it.
		tap(palette.recyclerView, "Black");
		((AlertDialog) palette.getDialog()).getButton(Dialog.BUTTON_NEUTRAL).performClick();
		final PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// The Change item is matched by its title text, so the lookup follows the language in use.
		for (int i = 0; i < popup.getMenu().size(); i++) {
			if (settings.getString(R.string.change).contentEquals(popup.getMenu().getItem(i).getTitle())) {
				org.robolectric.Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
			}
		}
		ShadowLooper.idleMainLooper();
		final ColorEditDialog editor = (ColorEditDialog) settings.getSupportFragmentManager().findFragmentByTag("color_editor");
		// The editor starts in decimal, and -16777216 is 0xFF000000 read as a signed int.
		assertEquals("-16777216", editor.valueField.getText().toString());
		// Switching to hex converts the value; a hex value is typed and stored as decimal.
		((RadioButton) editor.getDialog().findViewById(R.id.rb1)).setChecked(true);
		// Upper-cased, so the check does not depend on the letter case the editor uses for hex.
		assertEquals("FF000000", editor.valueField.getText().toString().toUpperCase());
		editor.nameField.setText("Coal");
		// Six hex digits with no alpha; the stored -65536 is 0xFFFF0000, so the colour is saved
		// opaque.
		editor.valueField.setText("FF0000");
		((AlertDialog) editor.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The palette is stored as name=value; pairs, so the edited entry is searched for in that
		// form.
		assertTrue(MyApp.startPrefs.getString("colors", "").contains("Coal=-65536;"));
		// OK applies the selected row: it is stored for the key group.
		((AlertDialog) palette.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The edited row is still the selected one, so OK stores its value.
		assertEquals(0xFFFF0000, MyApp.preferences.getInt("C", 0));
		assertEquals("Coal", settings.findPreferenceInScreen("styling", "C").getSummary().toString());
	}

	/**
	 * Inserts a colour before a selected row and checks that the stored string is the list in
	 * memory serialised, order included.
	 */
	@Test
	public void newPaletteColourIsStoredInTheListsOrder() {
		final AppSettings settings = open();
		final ColorPaletteDialog palette = palette(settings, "C");
		// With a row selected, "Create" puts the new colour before it: the stored string lists it there too.
		tap(palette.recyclerView, "Coral");
		// false keeps the search to the top-level menu.
		paletteOption(palette, false, R.string.create);
		final ColorEditDialog editor = (ColorEditDialog) settings.getSupportFragmentManager().findFragmentByTag("color_editor");
		((RadioButton) editor.getDialog().findViewById(R.id.rb1)).setChecked(true);
		editor.nameField.setText("Ember");
		editor.valueField.setText("FF4000");
		((AlertDialog) editor.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Comparing with serializeEntries of the live list ties the stored order to the order
		// shown.
		assertEquals(ColorPaletteDialog.serializeEntries(palette.colorEntries), MyApp.startPrefs.getString("colors", ""));
	}

	/**
	 * Picks a named colour for the accent key, then opens a second settings activity to check that
	 * the stored int is shown again as that name.
	 */
	@Test
	public void pickedAccentShowsOnTheScreenOpenedAgain() {
		final AppSettings settings = open();
		final ColorPaletteDialog palette = palette(settings, "accent_color");
		tap(palette.recyclerView, "Midnight blue");
		((AlertDialog) palette.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The stored int is the row's colour; the second screen must turn it back into the name
		// "Midnight blue".
		assertEquals(0xFF191970, MyApp.preferences.getInt("accent_color", 0));
		// open() replaces the controller, so the first activity can no longer be reached through
		// it.
		final AppSettings again = open();
		click(again, "0", "styling");
		assertEquals("Midnight blue", again.findPreferenceInScreen("styling", "accent_color").getSummary().toString());
	}

	/** The contrast ratio of two colours: 1 for the same, 21 for black on white. */
	private static float contrast(int a, int b) {
		// Relative luminance runs from 0 for black to 1 for white; adding 0.05 to both keeps the
		// ratio finite, so black on white gives 1.05 / 0.05 = 21.
		final float la = Color.luminance(a), lb = Color.luminance(b);
		return (Math.max(la, lb) + 0.05f) / (Math.min(la, lb) + 0.05f);
	}

	/**
	 * For each built-in scheme, starts the calculator after the tap and checks its window
	 * background and the contrast of its keys and result against their backgrounds.
	 */
	@Test
	public void calcShowsEachSchemeWithReadableKeys() {
		for (String scheme : new String[]{"Night", "Misty rose"}) {
			// Each pass opens a new settings activity and applies the scheme by tapping it before
			// the calculator starts.
			tap(schemes(open()).recyclerView, scheme);
			final Calc calc = Keypad.start();
			// The scheme's background reaches the calculator, and its keys stand out from the pad.
			assertEquals(ColorSchemeDialog.colorState.background, ((ColorDrawable) calc.getWindow().getDecorView().getBackground()).getColor());
			final int pad = ((ColorDrawable) calc.findViewById(R.id.pad_wrapper).getBackground()).getColor();
			// A ratio above 3 is asked of three samples: a digit key, the C key and the delete
			// key.
			assertTrue(scheme, contrast(pad, Keypad.key(calc, "7").labelColors[0]) > 3);
			assertTrue(scheme, contrast(pad, Keypad.key(calc, "C").labelColors[0]) > 3);
			assertTrue(scheme, contrast(pad, ((TextView) calc.findViewById(R.id.del)).getCurrentTextColor()) > 3);
			// The result bar keeps its own colour, on which the result stands out under any scheme.
			Keypad.type(calc, "2+3");
			// Typing 2+3 first gives the result view something to paint before its colour is
			// compared with the performer bar.
			assertTrue(scheme, contrast(((ColorDrawable) calc.findViewById(R.id.performer).getBackground()).getColor(), calc.resultView.paint.getColor()) > 3);
		}
	}

	/** Opens the palette's options menu and clicks the item with this title (in submenu 26 when asked). */
	private static void paletteOption(ColorPaletteDialog palette, boolean more, int title) {
		((AlertDialog) palette.getDialog()).getButton(Dialog.BUTTON_NEUTRAL).performClick();
		final PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		final PopupMenu.OnMenuItemClickListener listener = org.robolectric.Shadows.shadowOf(popup).getOnMenuItemClickListener();
		android.view.Menu menu = popup.getMenu();
		// The parent item is clicked first so its submenu is ready, and the title search then runs
		// over that submenu instead of the top menu.
		if (more) {
			listener.onMenuItemClick(menu.findItem(26));
			menu = menu.findItem(26).getSubMenu();
		}
		for (int i = 0; i < menu.size(); i++) {
			// Every item whose title matches is clicked, with the title resolved through the
			// palette's own getString.
			if (palette.getString(title).contentEquals(menu.getItem(i).getTitle())) listener.onMenuItemClick(menu.getItem(i));
		}
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Exports the palette, adds a colour, imports the file, and checks that both the count and the
	 * stored string return to what was exported.
	 */
	@Test
	public void paletteIsExportedAndImported() {
		final AppSettings settings = open();
		final ColorPaletteDialog palette = palette(settings, "C");
		final int size = palette.colorEntries.size();
		// Read with a null default, so the next line fails if no palette has been stored yet.
		final String stored = MyApp.startPrefs.getString("colors", null);
		assertNotNull(stored);
		tap(palette.recyclerView, "Coral");
		paletteOption(palette, true, R.string.export);
		// Named from the colors string, an em dash and the entry count, so 40 entries give
		// "<colors> — 40.txt".
		final String name = settings.getString(R.string.colors) + " \u2014 " + size + ".txt";
		assertEquals(stored, FileManager.readText(new File(settings.getExternalFilesDir("colors"), name).getPath()));

		// A changed palette is replaced by the imported file.
		palette.saveEntry(new unnamed.ColorEntry("Coal", 0xFFFF0000), "Coal=-65536;", 1);
		// saveEntry adds the entry directly, with no editor, and the list grows by one.
		assertEquals(size + 1, palette.colorEntries.size());
		paletteOption(palette, true, R.string.import_);
		final FileSelector selector = (FileSelector) settings.getSupportFragmentManager().findFragmentByTag("storage");
		new DialogActionListener(5, selector).onClick(selector.getDialog(), java.util.Arrays.asList(selector.fileNames).indexOf(name));
		// The import replaces the list rather than merging into it, so the added entry is gone.
		assertEquals(size, palette.colorEntries.size());
		assertEquals(stored, MyApp.startPrefs.getString("colors", null));
	}

	/**
	 * Stores a page titled with category 1's name, renames the category, and checks that the
	 * static names, the preference title and the page's row all carry the new name.
	 */
	@Test
	public void renamingCategoryRetitlesItsPages() {
		final AppSettings settings = open();
		click(settings, "0", "names");
		final String old = InputHandlerBase.categoryNames[1].toString();
		final ContentValues page = new ContentValues();
		page.put("title", old);
		page.put("content", "2");
		page.put("page", 0);
		// insert returns the new row's id, which is used below to read back just this row.
		final long id = DatabaseHolder.db.insert("archive", null, page);
		click(settings, "names", "1");
		final RenameDialog dialog = (RenameDialog) settings.getSupportFragmentManager().findFragmentByTag("renaming");
		dialog.field.setText("Formulas");
		((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Formulas", InputHandlerBase.categoryNames[1].toString());
		assertEquals("Formulas", settings.findPreferenceInScreen("names", "1").getTitle().toString());
		// The title is read back by id, so other rows that still hold the old name do not matter.
		final Cursor cursor = DatabaseHolder.db.rawQuery("SELECT title FROM archive WHERE _id=?", new String[]{String.valueOf(id)});
		assertTrue(cursor.moveToFirst());
		assertEquals("Formulas", cursor.getString(0));
		cursor.close();
	}

	/**
	 * Types into the rename field, recreates the activity as a rotation does, and expects the
	 * rebuilt dialog to show the text.
	 */
	@Test
	public void typedNameSurvivesRotation() {
		final AppSettings settings = open();
		click(settings, "0", "names");
		click(settings, "names", "2");
		((RenameDialog) settings.getSupportFragmentManager().findFragmentByTag("renaming")).field.setText("Foo");
		// recreate saves and restores state; the dialog fragment is rebuilt by the fragment
		// manager and must be looked up again on the new activity.
		controller.recreate();
		ShadowLooper.idleMainLooper();
		final RenameDialog again = (RenameDialog) controller.get().getSupportFragmentManager().findFragmentByTag("renaming");
		assertEquals("Foo", again.field.getText().toString());
	}

	@Test
	public void manualChangesAndAboutShowTheirTexts() {
		final AppSettings settings = open();
		final String[] keys = {"manual", "changes", "about"};
		// The about text starts with the app name and a line break.
		final String[] starts = {"Calc manual", "Changes", "Calc\n"};
		for (int i = 0; i < 3; i++) {
			click(settings, "0", keys[i]);
			// All three pages are shown under the same tag "10", so the back stack is popped after
			// each one to bring the root back for the next click.
			final AppSettings.InfoFragment info = (AppSettings.InfoFragment) settings.getSupportFragmentManager().findFragmentByTag("10");
			final CharSequence text = ((TextView) info.requireView().findViewById(R.id.info)).getText();
			assertTrue(text.toString(), text.toString().startsWith(starts[i]));
			settings.getSupportFragmentManager().popBackStackImmediate();
		}
	}

	/**
	 * parseScheme returns null for a refused scheme; the fields stay fixed, so only the name and
	 * the final theme id change between calls.
	 */
	@Test
	public void schemeWithContrastAgainstItsThemeIdIsRefused() {
		// Theme id 1 (day) needs negative contrast, 2 (night) positive; 0 takes any.
		final String fields = "|-1|-1|50|-1|-1|-1|-1|-1|-1|0|0|0|0\u00a6-1_-1_-1_-1_-1_-1_-1_-1_0_";
		assertNull(ColorSchemeDialog.parseScheme("A" + fields + "1"));
		assertNotNull(ColorSchemeDialog.parseScheme("A" + fields + "2"));
		assertNotNull(ColorSchemeDialog.parseScheme("A" + fields + "0"));
		// The same fields with no name in front are refused too.
		assertNull(ColorSchemeDialog.parseScheme(fields.substring(0) + "0"));
	}

	/**
	 * A blank name is refused: the category keeps its old name and the dialog stays open.
	 */
	@Test
	public void emptyRenameIsRefused() {
		final AppSettings settings = open();
		click(settings, "0", "names");
		final String old = InputHandlerBase.categoryNames[2].toString();
		click(settings, "names", "2");
		final RenameDialog dialog = (RenameDialog) settings.getSupportFragmentManager().findFragmentByTag("renaming");
		// Only spaces, so the refusal must hold for blank text and not just for empty text.
		dialog.field.setText("  ");
		((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(old, InputHandlerBase.categoryNames[2].toString());
		// isRemoving stays false while the dialog fragment is still shown.
		assertFalse(dialog.isRemoving());
	}
}
