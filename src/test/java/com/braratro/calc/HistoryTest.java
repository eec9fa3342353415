/*
 * Robolectric tests for the History screen and for the calculator's logging into the calc table.
 * Rows are seeded through DatabaseHolder.log before the activity is built, so the list loads them
 * at setup. The tests then act through the list, the toolbar's optionsMenu, row popups and dialog
 * fragments found by tag. Results are checked both on the list adapter and by counting table rows
 * with raw SQL. Where a menu action shows a dialog, the main looper is idled first so the fragment
 * exists before it is looked up.
 */
package com.braratro.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.concurrent.TimeUnit;

import unnamed.DatabaseHolder;
import unnamed.DisplayHelper;
import unnamed.PrefsFragment;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Takes expression and result in pairs and so needs an even count of strings. Each pair is
     * logged in turn, so the last pair is the newest row and comes first in the list:
     * open("2+3","5","4*4","16") lists 4*4 at 0 and 2+3 at 1.
     */
    private static History open(String... rows) {
        for (int i = 0; i < rows.length; i += 2) DatabaseHolder.log(new String[]{"calc", rows[i], rows[i + 1]});
        return Robolectric.buildActivity(History.class).setup().get();
    }

    private static ListView list(History history) {
        return history.findViewById(android.R.id.list);
    }

    /** Long-presses a row and picks an item of its menu. */
    private static void rowMenu(History history, int position, int item) {
        final ListView list = list(history);
        // Calls the long-click listener directly with the row's view, then takes the popup it
        // showed as the latest one, so the item id must belong to that popup's menu.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, 0);
        final PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(item, 0);
    }

    private static AlertDialog dialog(History history, String tag) {
        // The AlertDialog is reached through the fragment registered under the tag, which exists
        // only after the main looper has run the transaction; callers idle first for that reason.
        return (AlertDialog) ((DialogFragment) history.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Runs the drop-down's animation frames (20 ms apart) for two seconds. */
    private static void animate() {
        for (int i = 0; i < 100; i++) ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    private static int rows(String where) {
        // The condition is pasted into the SQL as written, so tests pass literal quoted values;
        // rows("1") counts every row.
        try (Cursor c = DatabaseHolder.database.rawQuery("SELECT _id FROM calc WHERE " + where, null)) {
            return c.getCount();
        }
    }

    @Test
    public void listsRowsNewestFirstAndReturnsTappedExpression() {
        // Two rows logged oldest first: 4*4 is listed at position 0 and 2+3 at 1, and the title
        // carries the count.
        final History history = open("2+3", "5", "4*4", "16");
        final ListView list = list(history);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("History: 2", history.toolbar.getTitle().toString());
        // A tap on position 1 returns that row's expression, 2+3, under the extra key "0" and
        // closes the screen.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals("2+3", shadowOf(history).getResultIntent().getStringExtra("0"));
        assertTrue(history.isFinishing());
    }

    @Test
    public void searchNarrowsRows() {
        final History history = open("2+3", "5", "4*4", "16", "7-1", "6");
        history.optionsMenu.performIdentifierAction(R.id.search, 0);
        shadowOf(Looper.getMainLooper()).idle();
        final AlertDialog dialog = (AlertDialog) ((DialogFragment) history.getSupportFragmentManager().findFragmentByTag("search")).getDialog();
        ((EditText) dialog.findViewById(R.id.et1)).setText("4|!+");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // "4" matches 4*4, "!+" matches every row without '+': 4*4 and 7-1.
        assertEquals(2, list(history).getAdapter().getCount());
        // Besides narrowing the list, the search is expected to leave deleteByQuery set.
        assertTrue(history.deleteByQuery);
    }

    /** Runs a search for the text from the toolbar. */
    private static void search(History history, String text) {
        history.optionsMenu.performIdentifierAction(R.id.search, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog(history, "search").findViewById(R.id.et1)).setText(text);
        dialog(history, "search").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void commentAfterASearchNotesEveryListedRowOrTheRowPicked() {
        final History history = open("2+3", "5", "4*4", "16", "7-1", "6");
        // "!+" lists 7-1 and 4*4; the toolbar's comment then notes both.
        search(history, "!+");
        // Toolbar item 6 opens the comment dialog, tagged "note", whose field belongs to a
        // PrefsFragment.
        history.optionsMenu.performIdentifierAction(6, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((PrefsFragment) history.getSupportFragmentManager().findFragmentByTag("note")).field.setText("all");
        dialog(history, "note").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both listed rows, 4*4 and 7-1, get the note, while 2+3, hidden by the search, keeps a
        // NULL note.
        assertEquals(2, rows("content!='2+3' AND note='all'"));
        assertEquals(1, rows("note IS NULL"));
        // A listed row's own comment notes that row only.
        search(history, "!+");
        // The repeated search lists 7-1 at 0 and 4*4 at 1; item 1 of row 1's menu comments on 4*4
        // alone.
        rowMenu(history, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ((PrefsFragment) history.getSupportFragmentManager().findFragmentByTag("note")).field.setText("one");
        dialog(history, "note").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(1, rows("content='4*4' AND note='one'"));
        assertEquals(1, rows("content='7-1' AND note='all'"));
    }

    @Test
    public void deleteRemovesCheckedRowsOnceConfirmed() {
        final History history = open("1+1", "2", "2+2", "4", "3+3", "6");
        // Rows read 3+3, 2+2, 1+1 from the top. Item 5 of row 0's menu starts checking with 3+3
        // checked, and the tap on row 2 then checks 1+1 instead of returning it.
        rowMenu(history, 0, 5);
        final ListView list = list(history);
        list.performItemClick(list.getChildAt(2), 2, 0);
        history.optionsMenu.performIdentifierAction(R.id.delete, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Until the "vouch" dialog is confirmed nothing is removed, so all three rows stay listed.
        assertEquals(3, list.getAdapter().getCount());
        dialog(history, "vouch").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming deletes the two checked rows, leaving only 2+2 both in the list and in the
        // table.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, rows("content='2+2'"));
        assertEquals(0, rows("content!='2+2'"));
    }

    /** How far the view's pixels, as drawn in its window, stray from its top left one. */
    private static int contrast(View view) {
        // The whole window is drawn, since the field's look depends on the dialog around it; the
        // field's window location then gives its offset within that bitmap.
        final View root = view.getRootView();
        final Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        final int[] at = new int[2];
        view.getLocationInWindow(at);
        final int corner = shot.getPixel(at[0], at[1]);
        int most = 0;
        for (int x = 0; x < view.getWidth(); x++)
            for (int y = 0; y < view.getHeight(); y++) {
                final int pixel = shot.getPixel(at[0] + x, at[1] + y);
                // The distance is the sum of the red, green and blue differences, 0 to 765, so a
                // single pixel of text far from the corner colour lifts the maximum above 300.
                most = Math.max(most, Math.abs(Color.red(pixel) - Color.red(corner)) + Math.abs(Color.green(pixel) - Color.green(corner)) + Math.abs(Color.blue(pixel) - Color.blue(corner)));
            }
        return most;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void commentOfARowIsStoredAsItsNote() {
        final History history = open("1+1", "2", "2+2", "4");
        // Rows are 2+2 at 0 and 1+1 at 1; item 1 of row 1's menu comments on 1+1 only, so 2+2
        // keeps a NULL note.
        rowMenu(history, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        final DialogFragment note = (DialogFragment) history.getSupportFragmentManager().findFragmentByTag("note");
        ((PrefsFragment) note).field.setText("first");
        // The typed note shows in the dialog (it was drawn in the dialog's own colour).
        assertTrue(contrast(((PrefsFragment) note).field) > 300);
        ((AlertDialog) note.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(1, rows("content='1+1' AND note='first'"));
        assertEquals(1, rows("note IS NULL"));
    }

    @Test
    public void searchByTimeKeepsRowsBetweenTheDates() {
        final History history = open("1+1", "2", "2+2", "4", "3+3", "6");
        // Both updated rows get fixed times in milliseconds, while 3+3 keeps the time it was
        // logged with.
        DatabaseHolder.database.execSQL("UPDATE calc SET time=? WHERE content='1+1'", new Object[]{1546300800000L + 86400000L * 30});
        DatabaseHolder.database.execSQL("UPDATE calc SET time=? WHERE content='2+2'", new Object[]{1577836800000L + 86400000L * 150});
        history.optionsMenu.performIdentifierAction(R.id.search, 0);
        shadowOf(Looper.getMainLooper()).idle();
        final AlertDialog dialog = dialog(history, "search");
        ((RadioButton) dialog.findViewById(R.id.by_time)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.et1)).setText("1;1;2021");
        ((EditText) dialog.findViewById(R.id.et2)).setText("1;1;2020");
        // The later year goes into et1 and the earlier into et2; only 2+2 is expected to lie
        // between them.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(1, list(history).getAdapter().getCount());
        // Column 1 of the list's cursor is the expression.
        assertEquals("2+2", ((Cursor) list(history).getAdapter().getItem(0)).getString(1));
    }

    @Test
    public void equalsAndClearLogTheExpressionWhenSet() {
        // Both flags are static, so they are set before the activity starts and set back at the
        // end so that later tests do not inherit them.
        Calc.equalsTrigger = Calc.clearOnC = true;
        final Calc calc = Robolectric.buildActivity(Calc.class).setup().get();
        Keypad.type(calc, "C");
        // The first C clears the prompt of a first start; the delete then drops anything it
        // logged, so the counts start from zero.
        DatabaseHolder.database.delete("calc", null, null);
        Keypad.type(calc, "2+3=");
        assertEquals(1, rows("content='2+3' AND result='5' AND time>0"));
        // With clearOnC set, C on a pending 4 logs a second row; with it off, the same keys log
        // nothing and the count stays 2.
        Keypad.type(calc, "4C");
        assertEquals(2, rows("1"));
        Calc.clearOnC = false;
        Keypad.type(calc, "4C");
        assertEquals(2, rows("1"));
        Calc.equalsTrigger = false;
        Calc.clearOnC = true;
    }

    @Test
    public void dropDownListsTheLastRowsAndTakesAResultBack() {
        DatabaseHolder.log(new String[]{"calc", "2+3", "5"});
        DatabaseHolder.log(new String[]{"calc", "4*4", "16"});
        final Calc calc = Robolectric.buildActivity(Calc.class).setup().get();
        // The drag starts one pixel inside the right edge of the width CalcLayout last laid out,
        // and moves from y 1 down to y 100.
        final float x = CalcLayout.lastWidth - 1;
        calc.resultView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        calc.resultView.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, 100, 0));
        animate();
        final DropDownHistory panel = calc.historyDropDown;
        // After two seconds of frames the panel rests at y 0, fully down, listing both logged
        // rows.
        assertEquals(0f, panel.getY(), 0f);
        assertEquals(2, panel.listView.getCount());
        // Position 0 is the newest row, 4*4, whose result 16 goes into the editor; the panel then
        // slides back above the top.
        panel.listView.performItemClick(null, 0, 0);
        assertTrue(calc.inputDisplay.editor.getText().toString().contains("16"));
        animate();
        assertTrue(panel.getY() < 0);
    }

    @Test
    public void averageOfCheckedResultsAddsARow() {
        final History history = open("1+1", "2", "2+2", "4", "3+3", "6");
        // Rows read 3+3 (6), 2+2 (4), 1+1 (2); checking starts on row 0 and the taps add rows 1
        // and 2.
        rowMenu(history, 0, 5);
        final ListView list = list(history);
        list.performItemClick(list.getChildAt(1), 1, 0);
        list.performItemClick(list.getChildAt(2), 2, 0);
        final MenuItem statistics = history.optionsMenu.findItem(5);
        // The statistics item is selected first so that its submenu is in place, then item 10 of
        // it averages the checked results.
        history.onOptionsItemSelected(statistics);
        history.onOptionsItemSelected(statistics.getSubMenu().findItem(10));
        try (Cursor c = DatabaseHolder.database.rawQuery("SELECT content,result,note FROM calc ORDER BY _id DESC", null)) {
            c.moveToFirst();
            // (6+4+2)/3 = 4; the new row lists the values top to bottom and notes "avg", making
            // four rows in the list.
            assertEquals("avg(6, 4, 2)", c.getString(0));
            assertEquals("4", c.getString(1));
            assertEquals("avg", c.getString(2));
        }
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void exportedHistoryImportsBack() {
        // 1+1 carries a note and 7 has a null result, so the round trip must keep both.
        DatabaseHolder.updateNote("a note", DatabaseHolder.log(new String[]{"calc", "1+1", "2"}));
        final History history = open("5*5", "25", "7", null);
        history.optionsMenu.performIdentifierAction(1, 0);
        // the copy as text writes a row with no result as "7 = "
        assertTrue(DisplayHelper.getClipboardText().toString().startsWith("7 = \n"));
        // Item 4 exports into the app's "history" folder, expected to hold exactly one file; the
        // table is then emptied so that only the import can bring rows back.
        history.optionsMenu.performIdentifierAction(4, 0);
        final File[] files = history.getExternalFilesDir("history").listFiles();
        assertEquals(1, files.length);
        DatabaseHolder.database.delete("calc", null, null);
        // Item 3 lists the files in a "storage" dialog; picking entry 0 imports the exported file.
        history.optionsMenu.performIdentifierAction(3, 0);
        shadowOf(Looper.getMainLooper()).idle();
        final AlertDialog picker = (AlertDialog) ((DialogFragment) history.getSupportFragmentManager().findFragmentByTag("storage")).getDialog();
        shadowOf(picker.getListView()).performItemClick(0);
        assertEquals(1, rows("content='1+1' AND result='2' AND note='a note'"));
        assertEquals(1, rows("content='5*5' AND result='25' AND note IS NULL"));
        assertEquals(1, rows("content='7' AND result IS NULL"));
        // newest first again, as before the export
        assertEquals("7", ((Cursor) list(history).getAdapter().getItem(0)).getString(1));
        assertEquals("1+1", ((Cursor) list(history).getAdapter().getItem(2)).getString(1));
    }

    @Test
    public void calcInsertsTheExpressionHistoryReturns() {
        final Calc calc = Robolectric.buildActivity(Calc.class).setup().get();
        // The launcher starts History; the test then feeds back a result as History would, with
        // the expression under the extra key "0".
        calc.intentLauncher.launch(new Intent(calc, History.class));
        final Intent started = shadowOf(calc).getNextStartedActivity();
        assertEquals(History.class.getName(), started.getComponent().getClassName());
        shadowOf(calc).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("0", "12+3"));
        assertTrue(calc.inputDisplay.editor.getText().contains("12+3"));
    }

    @Test
    public void nonNumericResultIsNotReturned() {
        final History history = open("1/0", "error");
        // Item 6 of the menu of a row whose result is "error" is expected to leave the screen
        // open.
        rowMenu(history, 0, 6);
        assertEquals(false, history.isFinishing());
    }
}
