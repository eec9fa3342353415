package com.braratro.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

import unnamed.DatabaseHolder;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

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
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, 0);
        final PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(item, 0);
    }

    private static int rows(String where) {
        try (Cursor c = DatabaseHolder.database.rawQuery("SELECT _id FROM calc WHERE " + where, null)) {
            return c.getCount();
        }
    }

    @Test
    public void listsRowsNewestFirstAndReturnsTappedExpression() {
        final History history = open("2+3", "5", "4*4", "16");
        final ListView list = list(history);
        assertEquals(2, list.getAdapter().getCount());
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
        assertTrue(history.deleteByQuery);
    }

    @Test
    public void deleteRemovesCheckedRows() {
        final History history = open("1+1", "2", "2+2", "4", "3+3", "6");
        History.vouchEnabled = false;
        rowMenu(history, 0, 5);
        final ListView list = list(history);
        list.performItemClick(list.getChildAt(2), 2, 0);
        history.optionsMenu.performIdentifierAction(R.id.delete, 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, rows("content='2+2'"));
        assertEquals(0, rows("content!='2+2'"));
        History.vouchEnabled = true;
    }

    @Test
    public void averageOfCheckedResultsAddsARow() {
        final History history = open("1+1", "2", "2+2", "4", "3+3", "6");
        rowMenu(history, 0, 5);
        final ListView list = list(history);
        list.performItemClick(list.getChildAt(1), 1, 0);
        list.performItemClick(list.getChildAt(2), 2, 0);
        final MenuItem statistics = history.optionsMenu.findItem(5);
        history.onOptionsItemSelected(statistics);
        history.onOptionsItemSelected(statistics.getSubMenu().findItem(10));
        try (Cursor c = DatabaseHolder.database.rawQuery("SELECT content,result,note FROM calc ORDER BY _id DESC", null)) {
            c.moveToFirst();
            assertEquals("avg(6, 4, 2)", c.getString(0));
            assertEquals("4", c.getString(1));
            assertEquals("avg", c.getString(2));
        }
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void exportedHistoryImportsBack() {
        DatabaseHolder.updateNote("a note", DatabaseHolder.log(new String[]{"calc", "1+1", "2"}));
        final History history = open("5*5", "25");
        history.optionsMenu.performIdentifierAction(4, 0);
        final File[] files = history.getExternalFilesDir("history").listFiles();
        assertEquals(1, files.length);
        DatabaseHolder.database.delete("calc", null, null);
        history.optionsMenu.performIdentifierAction(3, 0);
        shadowOf(Looper.getMainLooper()).idle();
        final AlertDialog picker = (AlertDialog) ((DialogFragment) history.getSupportFragmentManager().findFragmentByTag("storage")).getDialog();
        shadowOf(picker.getListView()).performItemClick(0);
        assertEquals(1, rows("content='1+1' AND result='2' AND note='a note'"));
        assertEquals(1, rows("content='5*5' AND result='25' AND note IS NULL"));
    }

    @Test
    public void calcInsertsTheExpressionHistoryReturns() {
        final Calc calc = Robolectric.buildActivity(Calc.class).setup().get();
        calc.intentLauncher.launch(new Intent(calc, History.class));
        final Intent started = shadowOf(calc).getNextStartedActivity();
        assertEquals(History.class.getName(), started.getComponent().getClassName());
        shadowOf(calc).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("0", "12+3"));
        assertTrue(calc.inputDisplay.editor.getText().contains("12+3"));
    }

    @Test
    public void nonNumericResultIsNotReturned() {
        final History history = open("1/0", "error");
        rowMenu(history, 0, 6);
        assertEquals(false, history.isFinishing());
    }
}
