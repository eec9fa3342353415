package com.braratro.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.CheckBoxPreference;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ColorPaletteDialog;
import unnamed.ColorSchemeDialog;
import unnamed.DatabaseHolder;
import unnamed.DisplayHelper;
import unnamed.ExpressionEvaluator;
import unnamed.InputHandlerBase;
import unnamed.ItemClickCallback;
import unnamed.RenameDialog;
import unnamed.TaggedDelegate;

/** The settings screen, opened and used as a user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
	private ActivityController<AppSettings> controller;

	private AppSettings open() {
		controller = Robolectric.buildActivity(AppSettings.class).setup();
		return controller.get();
	}

	/** Clicks the preference with this key on the screen shown under the tag. */
	private static Preference click(AppSettings settings, String tag, String key) {
		final Preference preference = settings.findPreferenceInScreen(tag, key);
		assertNotNull(key, preference);
		// Clicks count only when more than half a second apart (the time stays from other tests).
		DisplayHelper.lastClickTime = 0;
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		preference.performClick();
		ShadowLooper.idleMainLooper();
		return preference;
	}

	@Test
	public void subScreenOpensAndSwitchTakesEffect() {
		final AppSettings settings = open();
		assertTrue(click(settings, "0", "calculations") instanceof PreferenceScreen);
		final CheckBoxPreference zeros = (CheckBoxPreference) settings.findPreferenceInScreen("calculations", "zeros");
		assertNotNull(zeros);
		zeros.setChecked(!ExpressionEvaluator.stripZeros);
		assertEquals(zeros.isChecked(), ExpressionEvaluator.stripZeros);
		assertEquals(zeros.isChecked(), MyApp.preferences.getBoolean("zeros", !zeros.isChecked()));
	}

	@Test
	public void appliedSchemeSurvivesRestart() {
		final AppSettings settings = open();
		click(settings, "0", "styling");
		click(settings, "styling", "theme");
		final ColorSchemeDialog dialog = (ColorSchemeDialog) settings.getSupportFragmentManager().findFragmentByTag("color_schemes");
		assertNotNull(dialog);
		// The built-in list: 0 "Misty rose" (active), 1 "Night".
		new ItemClickCallback(14, dialog).onItemClick(null, 1, 0);
		ShadowLooper.idleMainLooper();
		assertEquals(0xFF000000, MyApp.preferences.getInt("background", 0));
		assertEquals(0xFF000000, ColorSchemeDialog.colorState.background);
		assertTrue(ColorSchemeDialog.colorState.dark);
		// What a new start reads: the stored list marks "Night" as the active scheme.
		ColorSchemeDialog.colorSchemes = null;
		final AppSettings again = Robolectric.buildActivity(AppSettings.class).setup().get();
		click(again, "0", "styling");
		assertEquals("Night", again.findPreferenceInScreen("styling", "theme").getSummary().toString());
	}

	@Test
	public void paletteColourIsPicked() {
		final AppSettings settings = open();
		click(settings, "0", "styling");
		click(settings, "styling", "C");
		final ColorPaletteDialog palette = (ColorPaletteDialog) settings.getSupportFragmentManager().findFragmentByTag("colors");
		assertNotNull(palette);
		// Row 7 of the default palette is black; a tap selects it, applying stores it.
		new TaggedDelegate(10, palette).onItemClick(null, 7, 0);
		palette.applySelected();
		ShadowLooper.idleMainLooper();
		assertEquals(0xFF000000, MyApp.preferences.getInt("C", 0));
		assertEquals(settings.getString(R.string.colors_set).split(";")[7], settings.findPreferenceInScreen("styling", "C").getSummary().toString());
	}

	@Test
	public void renamingCategoryRetitlesItsPages() {
		final AppSettings settings = open();
		click(settings, "0", "names");
		final String old = InputHandlerBase.categoryNames[1].toString();
		final ContentValues page = new ContentValues();
		page.put("title", old);
		page.put("content", "2");
		page.put("page", 0);
		final long id = DatabaseHolder.db.insert("archive", null, page);
		click(settings, "names", "1");
		final RenameDialog dialog = (RenameDialog) settings.getSupportFragmentManager().findFragmentByTag("renaming");
		dialog.field.setText("Formulas");
		((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Formulas", InputHandlerBase.categoryNames[1].toString());
		assertEquals("Formulas", settings.findPreferenceInScreen("names", "1").getTitle().toString());
		final Cursor cursor = DatabaseHolder.db.rawQuery("SELECT title FROM archive WHERE _id=?", new String[]{String.valueOf(id)});
		assertTrue(cursor.moveToFirst());
		assertEquals("Formulas", cursor.getString(0));
		cursor.close();
	}

	@Test
	public void aboutShowsItsText() {
		final AppSettings settings = open();
		click(settings, "0", "about");
		final AppSettings.InfoFragment info = (AppSettings.InfoFragment) settings.getSupportFragmentManager().findFragmentByTag("10");
		assertNotNull(info);
		final CharSequence text = ((TextView) info.requireView().findViewById(R.id.info)).getText();
		assertTrue(text.toString(), text.toString().startsWith("Calc"));
	}

	@Test
	public void schemeWithContrastAgainstItsThemeIdIsRefused() {
		// Theme id 1 (day) needs negative contrast, 2 (night) positive; 0 takes any.
		final String fields = "|-1|-1|50|-1|-1|-1|-1|-1|-1|0|0|0|0\u00a6-1_-1_-1_-1_-1_-1_-1_-1_0_";
		assertNull(ColorSchemeDialog.parseScheme("A" + fields + "1"));
		assertNotNull(ColorSchemeDialog.parseScheme("A" + fields + "2"));
		assertNotNull(ColorSchemeDialog.parseScheme("A" + fields + "0"));
		assertNull(ColorSchemeDialog.parseScheme(fields.substring(0) + "0"));
	}

	@Test
	public void emptyRenameIsRefused() {
		final AppSettings settings = open();
		click(settings, "0", "names");
		final String old = InputHandlerBase.categoryNames[2].toString();
		click(settings, "names", "2");
		final RenameDialog dialog = (RenameDialog) settings.getSupportFragmentManager().findFragmentByTag("renaming");
		dialog.field.setText("  ");
		((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(old, InputHandlerBase.categoryNames[2].toString());
		assertFalse(dialog.isRemoving());
	}
}
