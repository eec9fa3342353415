package com.braratro.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

import unnamed.DatabaseHolder;
import unnamed.MathSettings;
import unnamed.Messages;
import unnamed.UnitDbUtils;

@RunWith(RobolectricTestRunner.class)
public class ConverterTest {

    private static long number(String sql) {
        return DatabaseUtils.longForQuery(DatabaseHolder.database, sql, null);
    }

    private static String text(String sql) {
        return DatabaseUtils.stringForQuery(DatabaseHolder.database, sql, null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last Calc that open started, for a recreate. */
    private static ActivityController<Calc> controller;

    /** Starts Calc on the given converter and units, with the result bar converting. */
    private static Calc open(int converter, int source, int target) {
        UnitDbUtils.updateConverterField("source", converter, source);
        UnitDbUtils.updateConverterField("target", converter, target);
        MyApp.startPrefs.edit().putInt("selected_converter", converter).commit();
        UnitConverter.selectedConverter = converter;
        final Calc calc = (controller = Robolectric.buildActivity(Calc.class).setup()).get();
        // 1000 typed on the keys shows on the result bar; a tap on the bar turns it to its
        // default mode, 1: converting
        type(calc.findViewById(R.id.pad_layout), "C1000");
        calc.resultView.performClick();
        idle();
        assertEquals(1, ResultView.mode);
        return calc;
    }

    /** Presses the keys labelled by each character. */
    private static void type(View pad, String keys) {
        for (int i = 0; i < keys.length(); i++) key(pad, String.valueOf(keys.charAt(i))).performClick();
        idle();
    }

    private static CalcButton key(View view, String label) {
        if (view instanceof CalcButton && label.equals(((CalcButton) view).labels[0])) return (CalcButton) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final CalcButton found = key(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static UnitConverter panel(Calc calc) {
        return calc.findViewById(R.id.view);
    }

    /** What the result bar shows for the value. */
    private static String convert(Calc calc, String value) {
        final ResultView bar = calc.resultView;
        UnitConverter.needsRefresh = true;
        bar.updateDisplay(value, 0);
        return bar.tempText;
    }

    private static AlertDialog dialog(FragmentManager fm, String tag) {
        idle();
        return (AlertDialog) ((androidx.fragment.app.DialogFragment) fm.findFragmentByTag(tag)).getDialog();
    }

    @After
    public void leaveConverterMode() {
        ResultView.mode = 0;
    }

    @Test
    public void defaultUnitsAreSeededOnFirstRun() {
        // one converter per category; converter 1 is length (unit 3 km, unit 6 m), converter 5 temperature
        assertEquals(29, number("SELECT COUNT(*) FROM converter"));
        assertEquals("1e3", text("SELECT ratio FROM units WHERE category=1 AND unit=3"));
        assertEquals("1", text("SELECT ratio FROM units WHERE category=1 AND unit=6"));
        assertEquals(6, number("SELECT COUNT(*) FROM units WHERE category=5"));
    }

    @Test
    public void resultBarConvertsBetweenUnitsAndSwapsThem() {
        Calc calc = open(1, 6, 3);
        assertEquals("1", new BigDecimal(calc.resultView.tempText).stripTrailingZeros().toPlainString());
        // a full turn of the swap dial swaps the units, and with them the conversion
        final UnitConverter panel = panel(calc);
        panel.spinning = true;
        panel.rotation = 360.0F;
        panel.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // the unit views slide into each other's place, then show the swapped units
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, panel.sourceUnit.unitId);
        assertEquals("1000000", new BigDecimal(convert(calc, "1000")).stripTrailingZeros().toPlainString());

        calc = open(5, 1, 2);
        assertEquals(212, new BigDecimal(convert(calc, "100")).intValue());
    }

    /** Presses the options button and picks the menu item. */
    private static void menu(android.widget.Button options, int item) {
        options.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void createsRenamesAndDeletesAConverter() {
        final Calc calc = open(1, 6, 3);
        final FragmentManager fm = calc.getSupportFragmentManager();
        // a tap on the converter button opens the converter list
        panel(calc).swapButton.performClick();
        idle();
        final UnitConverter.ConverterListDialog list = (UnitConverter.ConverterListDialog) fm.findFragmentByTag("converter");
        menu(list.optionsButton, 1);
        final AlertDialog creator = dialog(fm, "1");
        ((EditText) creator.findViewById(R.id.ed1)).setText("Screen");
        ((EditText) creator.findViewById(R.id.ed2)).setText("pixel");
        creator.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final long id = number("SELECT _id FROM converter WHERE title='Screen'");
        assertEquals("1", text("SELECT ratio FROM units WHERE title='pixel' AND category=" + id));

        // check the new (last) row, then rename it
        final int row = list.adapter.getItemCount() - 1;
        list.currentConverter = row;
        menu(list.optionsButton, 2);
        final AlertDialog rename = dialog(fm, "title");
        ((unnamed.PrefsFragment) fm.findFragmentByTag("title")).field.setText("Display");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Display", text("SELECT title FROM converter WHERE _id=" + id));

        // delete mode: check it and rows 1 and 2, press the options button; their units go with them
        menu(list.optionsButton, -1);
        list.selected[row] = list.selected[1] = list.selected[2] = true;
        Messages.showing = false;
        Messages.queue.clear();
        list.optionsButton.performClick();
        assertEquals(0, number("SELECT COUNT(*) FROM converter WHERE _id=" + id));
        assertEquals(0, number("SELECT COUNT(*) FROM units WHERE category=" + id));
        assertEquals(27, number("SELECT COUNT(*) FROM converter"));
        assertEquals(26, number("SELECT MAX(position) FROM converter"));
        // one "Deleted", none waiting after it
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", Messages.queue.toString());
    }

    @Test
    public void createsChangesAndDeletesAUnit() {
        final Calc calc = open(1, 6, 3);
        final FragmentManager fm = calc.getSupportFragmentManager();
        panel(calc).sourceView.performClick();
        idle();
        final UnitConverter.UnitListDialog list = (UnitConverter.UnitListDialog) fm.findFragmentByTag("units");
        // the rows of the two units in use are drawn in a colour, not a transparent one
        for (int row : new int[]{list.pickerTarget, list.toIndex}) {
            list.recycler.scrollToPosition(row);
            idle();
            final Spanned title = (Spanned) ((TextView) list.recycler.findViewHolderForAdapterPosition(row).itemView).getText();
            assertEquals(0xFF, title.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor() >>> 24);
        }
        menu(list.optionsButton, 1);
        final AlertDialog creator = dialog(fm, "0");
        ((EditText) creator.findViewById(R.id.ed1)).setText("span");
        ((EditText) creator.findViewById(R.id.ed3)).setText("0.2286");
        creator.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the user's own units are numbered down from -1, apart from the default ones
        assertEquals(-1, number("SELECT unit FROM units WHERE category=1 AND title='span'"));

        // check its row, change its title
        list.position = list.cursor.getCount() - 1;
        menu(list.optionsButton, 4);
        final AlertDialog change = dialog(fm, "1");
        ((EditText) change.findViewById(R.id.ed1)).setText("hand span");
        change.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("hand span", text("SELECT title FROM units WHERE category=1 AND unit=-1"));

        // arm delete, then press the options button again
        menu(list.optionsButton, 0);
        list.optionsButton.performClick();
        assertEquals(0, number("SELECT COUNT(*) FROM units WHERE category=1 AND unit=-1"));
    }

    @Test
    public void openUnitListClosesWhenRecreatedWithoutTheConverter() {
        final Calc calc = open(1, 6, 3);
        panel(calc).sourceView.performClick();
        idle();
        // as after the process was killed in the background: the result bar starts in normal mode
        ResultView.mode = 0;
        controller.recreate();
        idle();
        // the list has no converter to work on, so it closes instead of crashing
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("units"));
    }

    @Test
    public void clonedUnitsTakeFreeNumbers() {
        final Calc calc = open(1, 6, 3);
        panel(calc).sourceView.performClick();
        idle();
        final UnitConverter.UnitListDialog list = (UnitConverter.UnitListDialog) calc.getSupportFragmentManager().findFragmentByTag("units");
        menu(list.optionsButton, 7);
        list.selection[0] = list.selection[1] = true;
        menu(list.optionsButton, 12);
        // the clones are numbered down from -1, clear of the default units' 1, 2, ...
        assertEquals(-2, number("SELECT MIN(unit) FROM units WHERE category=1"));
        assertEquals(number("SELECT COUNT(*) FROM units WHERE category=1"), number("SELECT COUNT(DISTINCT unit) FROM units WHERE category=1"));
    }

    @Test
    public void savedPairIsStoredAndPickedFromTheList() {
        final Calc calc = open(1, 6, 3);
        final FragmentManager fm = calc.getSupportFragmentManager();
        // long-press on the converter button; with no pairs yet the pair creator opens at once
        panel(calc).findViewById(R.id.converter).performLongClick();
        final AlertDialog creator = dialog(fm, "0");
        creator.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(1, number("SELECT COUNT(*) FROM pick WHERE category=1"));

        UnitDbUtils.updateConverterField("source", 1, 1);
        final UnitConverter.ConverterPickDialog picks = (UnitConverter.ConverterPickDialog) fm.findFragmentByTag("pick");
        picks.pickConverter(0);
        assertEquals(6, panel(calc).sourceUnit.unitId);
        assertEquals(3, panel(calc).targetUnit.unitId);
        assertEquals("1", new BigDecimal(convert(calc, "1000")).stripTrailingZeros().toPlainString());
    }

    @Test
    public void roundingSettingsRoundTripThroughTheirString() {
        final MathSettings settings = new MathSettings();
        UnitConverter.RoundingSettingsDialog.parseSettings(settings, "100111061203");
        assertTrue(settings.enabled);
        assertEquals(1, settings.expNotation);
        assertEquals(6, settings.roundingMode);
        assertEquals(12, settings.precision);
        assertEquals(3, settings.mantissa);
        // ROUND_UNNECESSARY (7) would throw in formatResult, so it is capped
        UnitConverter.RoundingSettingsDialog.parseSettings(settings, "100111071203");
        assertEquals(6, settings.roundingMode);
        // malformed text falls back to the defaults
        UnitConverter.RoundingSettingsDialog.parseSettings(settings, "x");
        assertFalse(settings.enabled);
        assertEquals(15, settings.precision);
        assertEquals(6, settings.mantissa);
    }

    @Test
    public void exportedConvertersImportBack() {
        final Calc calc = open(1, 6, 3);
        final FragmentManager fm = calc.getSupportFragmentManager();
        UnitConverter.showConverterList();
        idle();
        final UnitConverter.ConverterListDialog list = (UnitConverter.ConverterListDialog) fm.findFragmentByTag("converter");
        // options, more, export: every converter but temperature is checked; the action button writes them
        list.optionsButton.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(3, 0);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(-2, 0);
        list.getDialog().findViewById(R.id.btn3).performClick();
        assertEquals(28, calc.getExternalFilesDir("converter").listFiles().length);

        // options, more, import: the files found are read back as new converters
        list.optionsButton.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(3, 0);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(8, 0);
        idle();
        list.getDialog().findViewById(R.id.btn3).performClick();
        idle();
        assertEquals(29 + 28, number("SELECT COUNT(*) FROM converter"));
        final long id = number("SELECT MAX(_id) FROM converter WHERE title='Length'");
        assertEquals(number("SELECT COUNT(*) FROM units WHERE category=1"), number("SELECT COUNT(*) FROM units WHERE category=" + id));
        assertEquals("1e3", text("SELECT ratio FROM units WHERE unit=3 AND category=" + id));
        // a line whose type is not 0 or 1 is refused
        assertFalse(UnitDbUtils.importUnitsFromText((int) id, "\u276ex\u276f\u276e\u276f\u276e2\u276f\u276e5\u276f\u276e\u276f"));
    }
}
