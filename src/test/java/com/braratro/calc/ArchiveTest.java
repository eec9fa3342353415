/*
 * Robolectric tests that work the archive the way a user does: through the toolbar and context
 * menu items (RoboMenuItem ids such as -2 add, -5 backup, -6 restore), the dialogs those items
 * show, and touches on the list, with Calc started alongside when a test needs it. Results are
 * checked both on the screen and straight in the database through DatabaseHolder.db. Because the
 * open page, the selection and the message queue are static, resetState puts them back before each
 * test. Dialogs and fragment changes only take effect once the main looper runs, so the helpers
 * call idle after each step that shows or confirms something.
 */
package com.braratro.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import unnamed.CellEditFragment;
import unnamed.ConstantsDialog;
import unnamed.DatabaseHolder;
import unnamed.DialogActionListener;
import unnamed.EntryDialog;
import unnamed.FunctionListDialog;
import unnamed.Messages;
import unnamed.PrefsFragment;
import unnamed.SaveResultDialog;

/**
 * Native graphics mode has Robolectric draw and measure views with real graphics, which the touch
 * helpers need because they aim at the middle of a row from its getY and getHeight.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArchiveTest {

    @Before
    public void resetState() {
        // The open page and selection are static and outlive an activity.
        Archive.currentId = 0;
        Archive.currentType = 0;
        // -1 matches no position in any list, so no row counts as selected from an earlier test.
        Archive.selectedPosition = -1;
        // So are the messages waiting to show.
        Messages.showing = false;
        Messages.queue.clear();
    }

    /**
     * setup runs the activity through create, start and resume, so the toolbar, the list and the
     * menu exist on return; the controller is dropped and the activity is never destroyed here.
     */
    private static Archive open() {
        final ActivityController<Archive> controller = Robolectric.buildActivity(Archive.class).setup();
        return controller.get();
    }

    /**
     * Returns the first column of the first row; DatabaseUtils throws if the query finds no row,
     * so a missing entry fails the test at this point.
     */
    private static String text(String sql, String... args) {
        return DatabaseUtils.stringForQuery(DatabaseHolder.db, sql, args);
    }

    private static long count(String sql, String... args) {
        return DatabaseUtils.longForQuery(DatabaseHolder.db, sql, args);
    }

    /**
     * Runs every task due on the main looper, which is when a shown dialog is attached, a fragment
     * is committed and posted work runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates a page through the menu and its dialog, then returns its position in the list. */
    private static int createPage(Archive archive, String name, int category) {
        // On the list of pages the add item shows EntryDialog under tag "0"; the idle after it is
        // needed before the lookup can find it.
        archive.onOptionsItemSelected(new RoboMenuItem(-2));
        idle();
        final EntryDialog dialog = (EntryDialog) archive.getSupportFragmentManager().findFragmentByTag("0");
        assertNotNull(dialog);
        dialog.nameField.setText(name);
        // The spinner position is the category; it is stored as the page row's content under
        // another number, for example category 2 becomes "6" and category 4 becomes "10", as the
        // tests below check.
        dialog.modeSpinner.setSelection(category);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // indexOf gives -1 if no page of that name was added.
        return archive.titles.indexOf(name);
    }

    /** Types the text into the open title dialog and confirms it. */
    private static void enterTitle(Archive archive, String text) {
        // The idle first lets the title dialog shown by the caller's menu action attach before it
        // is looked up under tag "title".
        idle();
        final PrefsFragment dialog = (PrefsFragment) archive.getSupportFragmentManager().findFragmentByTag("title");
        dialog.field.setText(text);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After a refused title the dialog stays open, so a test can call this again with a new
        // name.
        idle();
    }

    /** Adds entries to the open page as rows of the database, then shows them. */
    private static void fill(Archive archive, String... titles) {
        // Each title goes in at position countEntries, after the rows already there, and serves as
        // both title and content; because the rows skip the dialogs, the list is reloaded and told
        // of the change by hand.
        for (String title : titles) DatabaseHolder.insertEntry(DatabaseHolder.countEntries(Archive.currentId), Archive.currentId, title, title);
        archive.loadEntries(Archive.currentId);
        archive.adapter.notifyDataSetChanged();
        idle();
    }

    @Test
    public void createsPageAndConstantEntryWhichOpensInItsEditor() {
        final Archive archive = open();
        assertEquals(archive.getString(R.string.archive), archive.toolbar.getTitle().toString());
        final int position = createPage(archive, "Physics", 2);
        assertTrue(position >= 0);
        // A page is a row with page=0; category 2 is stored as content "6".
        assertEquals("6", text("SELECT content FROM archive WHERE page=0 AND title=?", "Physics"));

        // Opening the page makes its row id currentId and its stored number, here 6, currentType;
        // the new page starts with no entries.
        archive.openEntry(position);
        assertEquals(6, Archive.currentType);
        assertEquals(0, archive.titles.size());
        // Inside a page the same add item asks for a title instead of showing EntryDialog.
        archive.onOptionsItemSelected(new RoboMenuItem(-2));
        enterTitle(archive, "g");
        assertEquals(1, count("SELECT COUNT(*) FROM archive WHERE page=? AND title='g'", String.valueOf(Archive.currentId)));
        // Adding an entry to a type-6 page opens it at once in the "variables" editor, in mode 2.
        assertEquals(2, archive.mode);
        assertTrue(archive.getSupportFragmentManager().findFragmentByTag("variables") instanceof CellEditFragment);
    }

    /** Opens the entry of that title through the jump the bookmarks use. */
    private static CellEditFragment openEditor(Archive archive, String title) {
        // showRecord takes the page id, the entry id and true, as a bookmark jump does; both ids
        // are read from the title, so the title must be unique in the table.
        archive.showRecord(Integer.parseInt(text("SELECT page FROM archive WHERE title=?", title)),
                Integer.parseInt(text("SELECT _id FROM archive WHERE title=?", title)), true);
        idle();
        return (CellEditFragment) archive.getSupportFragmentManager().findFragmentByTag("variables");
    }

    @Test
    public void constantEditorStoresNumberAndRefusesText() {
        // addEntry puts the constant on a page of type 6 without going through any dialog.
        Archive.addEntry(6, "c", "2.5");
        final CellEditFragment editor = openEditor(open(), "c");
        // The field takes digits, signs, points and e only; "1e" is no number.
        editor.input.replaceText("1e");
        editor.button.performClick();
        // It is an error, and not an empty field as well.
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", Messages.queue.toString());
        // The refused input leaves the stored value unchanged.
        assertEquals("2.5", text("SELECT content FROM archive WHERE title='c'"));
        editor.input.replaceText("3.5");
        editor.button.performClick();
        assertEquals("3.5", text("SELECT content FROM archive WHERE title='c'"));
    }

    /**
     * Depth-first search for the CalcButton whose first label matches; it returns null when none
     * does, so a wrong label ends in a NullPointerException at the caller.
     */
    private static View key(View view, String label) {
        if (view instanceof CalcButton && label.equals(((CalcButton) view).labels[0])) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            final View found = key(((ViewGroup) view).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void calculatorHandsItsResultToTheArchive() {
        // Long-pressed C brings the archive up.
        final Calc plain = Robolectric.buildActivity(Calc.class).setup().get();
        // C's long press starts the archive, seen here as the next activity the shadow recorded.
        key(plain.findViewById(R.id.pad_layout), "C").performLongClick();
        assertEquals(Archive.class.getName(), shadowOf(plain).getNextStartedActivity().getComponent().getClassName());

        // The editor's calculator item (37) starts Calc for its result; Back there returns it.
        Archive.addEntry(7, "w", "1");
        final Archive archive = open();
        final CellEditFragment editor = openEditor(archive, "w");
        archive.onContextItemSelected(new RoboMenuItem(37));
        // Robolectric starts nothing on its own: the intent recorded for the result is taken here
        // and a Calc is built from it, so Calc knows it has a result to return.
        final Intent launch = shadowOf(archive).getNextStartedActivityForResult().intent;
        final Calc calc = Robolectric.buildActivity(Calc.class, launch).setup().get();
        // C clears the line first, then 6×7 leaves 42 as the result.
        for (char c : "C6×7".toCharArray()) key(calc.findViewById(R.id.pad_layout), String.valueOf(c)).performClick();
        idle();
        // Back is sent as a down and an up event, as a real key would send it.
        calc.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        calc.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // receiveResult hands Calc's result code and intent to the archive the way
        // onActivityResult would, since the two activities are not linked in the test.
        shadowOf(archive).receiveResult(launch, shadowOf(calc).getResultCode(), shadowOf(calc).getResultIntent());
        assertEquals("42", editor.input.getText().toString());
    }

    @Test
    public void resultSavedFromCalcBecomesAConstantOfTheArchive() {
        final Calc calc = Robolectric.buildActivity(Calc.class).setup().get();
        // The static initial text is set to null so the dialog's field depends on nothing a
        // previous test left.
        SaveResultDialog.initialText = null;
        new SaveResultDialog().show(calc.getSupportFragmentManager(), "PUT_RESULT");
        idle();
        final android.app.Dialog dialog = ((SaveResultDialog) calc.getSupportFragmentManager().findFragmentByTag("PUT_RESULT")).getDialog();
        ((android.widget.RadioButton) dialog.findViewById(R.id.rb1)).setChecked(true);
        ((CalcDialogs$Field) dialog.findViewById(R.id.input)).setText("answer");
        // With rb1 checked and "answer" typed, btn2 saves the result of the calculator.
        dialog.findViewById(R.id.btn2).performClick();
        idle();
        // The value lands on a page whose parent row has page=0 and content '6', that is, a
        // constants page.
        assertEquals(Calc.calcHost.getValue(), text("SELECT content FROM archive WHERE title='answer' AND page IN (SELECT _id FROM archive WHERE page=0 AND content='6')"));
        // The constants list of "cns" offers it.
        assertTrue(Arrays.asList(ConstantsDialog.loadDataSet(false)[0]).contains("answer"));
    }

    @Test
    public void programEntryOpensInPerformerAndPrintsWhatItComputesOnRun() throws InterruptedException {
        // Type 1 is a program; its content is the source that Performer runs.
        Archive.addEntry(1, "answer", "print(\"x = \", 6*7)");
        final Archive archive = open();
        archive.showRecord(Integer.parseInt(text("SELECT page FROM archive WHERE title='answer'")),
                Integer.parseInt(text("SELECT _id FROM archive WHERE title='answer'")), true);
        idle();
        final Performer performer = (Performer) archive.getSupportFragmentManager().findFragmentByTag("performer");
        assertEquals(1, archive.mode);
        performer.runButton.performClick();
        // The output comes in asynchronously: up to 300 rounds of idling and 10 ms sleeps, about 3
        // s, stop as soon as the text appears.
        for (int i = 0; i < 300 && !performer.output.getText().toString().contains("x = 42"); i++) {
            idle();
            Thread.sleep(10);
        }
        // The output is passed as the message, so a failure shows what was actually printed.
        assertTrue(performer.output.getText().toString(), performer.output.getText().toString().contains("x = 42"));
        // OutputSender.command is static and goes back to 0 so later tests start from it.
        unnamed.OutputSender.command = 0;
    }

    /** Taps the row at that position of the archive's list. */
    private static void tap(Archive archive, int position) {
        // getChildAt counts the views on screen, which equals the adapter position only while the
        // list is not scrolled, as in these short lists.
        final View row = archive.list.getChildAt(position);
        final float y = row.getY() + row.getHeight() / 2f;
        final long now = SystemClock.uptimeMillis();
        archive.list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        // The up follows 50 ms after the down, well inside the long-press timeout, so the list
        // sees a tap and not a hold.
        archive.list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        idle();
    }

    @Test
    public void functionIsTypedInItsEditorSavedReopenedAndCalledFromCalc() {
        final Archive archive = open();
        // Tapping the new category-1 page opens it.
        tap(archive, createPage(archive, "Geometry", 1));
        archive.onOptionsItemSelected(new RoboMenuItem(-2));
        // a title the evaluator can't read as a name is refused, and the dialog stays for another
        enterTitle(archive, "2hyp(");
        assertEquals("Incorrect name", ShadowToast.getTextOfLatestToast());
        // The refused name adds no entry.
        assertEquals(0, archive.titles.size());
        enterTitle(archive, "hyp");
        Performer performer = (Performer) archive.getSupportFragmentManager().findFragmentByTag("performer");
        // Each "?" line asks for an argument and the last line is the value; for x=3 and y=4 it
        // gives √(9+16) = 5.
        performer.input.append("x = ?\ny = ?\n√(x^2+y^2)");
        // back saves the function and returns to its page
        performer.requireView().findViewById(R.id.back).performClick();
        idle();
        // Tapping the saved entry opens it again in Performer, with its text loaded from the
        // database.
        tap(archive, archive.titles.indexOf("hyp"));
        performer = (Performer) archive.getSupportFragmentManager().findFragmentByTag("performer");
        assertEquals("x = ?\ny = ?\n√(x^2+y^2)", performer.input.getText().toString());

        final Calc calc = Keypad.start();
        Keypad.type(calc, "ƒ");
        final FunctionListDialog dialog = (FunctionListDialog) calc.getSupportFragmentManager().findFragmentByTag("functions_list");
        // the next page lists the user functions
        dialog.getDialog().findViewById(R.id.btn3).performClick();
        final int hyp = dialog.items.indexOf("hyp");
        // performItemClick needs the row view, so the adapter's view for that position is passed
        // with it.
        dialog.listView.performItemClick(dialog.listView.getAdapter().getView(hyp, null, dialog.listView), hyp, hyp);
        Keypad.type(calc, "3");
        // a long press on . puts the list separator
        Keypad.key(calc, ".").performLongClick();
        Keypad.type(calc, "4");
        // hyp(3, 4) = 5 shows in the result bar while the line is typed, before any =.
        assertEquals("5", ResultView.currentText.toString());
    }

    @Test
    public void savedResultUpdatesTheConstantOfThatTitleAndKeepsTheOldValue() {
        open();
        assertTrue(Archive.addEntry(6, "e", "2.71"));
        // A second constant with the same title replaces the value instead of adding a row.
        assertTrue(Archive.addEntry(6, "e", "2.718"));
        assertEquals(1, count("SELECT COUNT(*) FROM archive WHERE title='e'"));
        assertEquals("2.718", text("SELECT content FROM archive WHERE title='e'"));
        // The replaced value of a constant goes to the entry's history.
        assertEquals("2.71", text("SELECT content FROM assistant WHERE by_id=(SELECT _id FROM archive WHERE title='e')"));
    }

    @Test
    public void fullPageMakesSavedResultsStartANewPage() {
        open();
        // The count is taken first, because earlier work may already have made pages of type 7.
        final long before = DatabaseHolder.pagesOfType(7).length;
        // Thirty-one saved results, v0 to v30, are added.
        for (int i = 0; i < 31; i++) assertTrue(Archive.addEntry(7, "v" + i, String.valueOf(i)));
        final long[] pages = DatabaseHolder.pagesOfType(7);
        assertTrue(pages.length >= before + 1);
        // The test checks that at least one page was added and that the last page holds fewer than
        // 30 entries.
        assertTrue(DatabaseHolder.countEntries(pages[pages.length - 1]) < 30);
        // Every variable is also recorded in its history.
        assertEquals("30", text("SELECT content FROM assistant WHERE by_id=(SELECT _id FROM archive WHERE title='v30')"));
    }

    @Test
    public void backupWritesThePageToAFileAndRestoreInsertsItsEntries() {
        final Archive archive = open();
        archive.openEntry(createPage(archive, "Saved", 3));
        DatabaseHolder.insertEntry(0, Archive.currentId, "a", "1");
        DatabaseHolder.insertEntry(1, Archive.currentId, "b", "2.5");
        archive.loadEntries(Archive.currentId);
        // Backup writes the open page to "<page title>.txt" under the app's external "variables"
        // folder.
        archive.onOptionsItemSelected(new RoboMenuItem(-5));
        final File file = new File(archive.getExternalFilesDir("variables"), "Saved.txt");
        assertEquals("7\u276eSaved\u276f\n\u276ea\u276f\u276e1\u276f\n\u276eb\u276f\u276e2.5\u276f", FileManager.readText(file.getPath()));

        // Back to the pages, then restore the file into a new empty page of the same category.
        archive.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(0, Archive.currentId);
        archive.openEntry(createPage(archive, "Copy", 3));
        // Restore (-6) shows the file picker under tag "storage".
        archive.onOptionsItemSelected(new RoboMenuItem(-6));
        idle();
        final FileSelector selector = (FileSelector) archive.getSupportFragmentManager().findFragmentByTag("storage");
        // The listener of kind 5 gets the click directly, with the index of Saved.txt among the
        // picker's file names as the chosen item.
        new DialogActionListener(5, selector).onClick(selector.getDialog(), java.util.Arrays.asList(selector.fileNames).indexOf("Saved.txt"));
        assertEquals(2, DatabaseHolder.countEntries(Archive.currentId));
        assertEquals("2.5", text("SELECT content FROM archive WHERE page=? AND title='b'", String.valueOf(Archive.currentId)));
        // The entries show in the list at once, not only in the database.
        assertEquals(2, archive.titles.size());
    }

    /** Holds a finger on the row past the long-press timeout, then lifts it; returns the menu shown. */
    private static ListView holdRow(Archive archive, int position) {
        // The row is scrolled into view and laid out before findViewByPosition can return it.
        archive.list.scrollToPosition(position);
        idle();
        final View row = archive.list.getLayoutManager().findViewByPosition(position);
        final float y = row.getY() + row.getHeight() / 2f;
        final long now = SystemClock.uptimeMillis();
        archive.list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Running the looper past the long-press timeout lets the pending long-press task fire
        // while the finger is still down.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        archive.list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, y, 0));
        // The context menu is a popup window, and its content is the ListView of items.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Picks the file in the open file picker. */
    private static void pickFile(Archive archive, String name) {
        idle();
        final FileSelector selector = (FileSelector) archive.getSupportFragmentManager().findFragmentByTag("storage");
        // Clicking through the dialog's own ListView runs the item listener the picker set.
        shadowOf(((AlertDialog) selector.getDialog()).getListView()).performItemClick(Arrays.asList(selector.fileNames).indexOf(name));
    }

    @Test
    public void heldRowOpensItsMenuAndAfterARowRestoreTheArchiveRestoresWhole() {
        final Archive archive = open();
        archive.openEntry(createPage(archive, "Kept", 3));
        DatabaseHolder.insertEntry(0, Archive.currentId, "a", "1");
        archive.loadEntries(Archive.currentId);
        // The backup writes Kept.txt with its one entry.
        archive.onOptionsItemSelected(new RoboMenuItem(-5));
        archive.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        createPage(archive, "Copy", 3);
        // On the list of pages, backup writes the whole archive to one file.
        archive.onOptionsItemSelected(new RoboMenuItem(-5));
        // The page count is read now because the file name carries it.
        final int pages = DatabaseHolder.countEntries(0);

        // The held row shows change, backup and restore; the page stays closed.
        final ListView menu = holdRow(archive, archive.titles.indexOf("Copy"));
        assertEquals(0, Archive.currentId);
        assertEquals(3, menu.getAdapter().getCount());
        // Item 2 of the held row's menu is restore, applied to "Copy" only.
        shadowOf(menu).performItemClick(2);
        pickFile(archive, "Kept.txt");
        // The entry from Kept.txt now sits in "Copy".
        assertEquals("a", text("SELECT title FROM archive WHERE page=(SELECT _id FROM archive WHERE title='Copy')"));

        // The archive's own restore then adds every page of the whole-archive file.
        archive.onOptionsItemSelected(new RoboMenuItem(-6));
        // The archive file's name is the archive title, a space and the page count, for example "
        // 2.txt" after the title when there were two pages.
        pickFile(archive, archive.getString(R.string.archive) + " " + pages + ".txt");
        // Restoring the whole-archive file adds a copy of every page, so the count doubles.
        assertEquals(2 * pages, DatabaseHolder.countEntries(0));
    }

    @Test
    public void renamesPageAndEntryThroughTheirDialogs() {
        final Archive archive = open();
        Archive.selectedPosition = createPage(archive, "Old", 4);
        // Context item 0 on a selected page shows the same EntryDialog as the add item.
        archive.onContextItemSelected(new RoboMenuItem(0));
        idle();
        final EntryDialog dialog = (EntryDialog) archive.getSupportFragmentManager().findFragmentByTag("0");
        dialog.nameField.setText("Notes");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The new name keeps the page's stored category number, "10" for category 4.
        assertEquals("10", text("SELECT content FROM archive WHERE page=0 AND title='Notes'"));

        archive.openEntry(Archive.selectedPosition);
        fill(archive, "draft");
        Archive.selectedPosition = 0;
        archive.onContextItemSelected(new RoboMenuItem(0));
        // On an entry, item 0 asks for a new title in the "title" dialog instead.
        enterTitle(archive, "final");
        // Only the title changes; the content "draft" stays.
        assertEquals("draft", text("SELECT content FROM archive WHERE title='final'"));
        assertEquals("final", archive.titles.get(0));
    }

    @Test
    public void swipedEntryIsDeletedByItsButtonAndTheRestCloseUp() {
        final Archive archive = open();
        archive.openEntry(createPage(archive, "Trash", 4));
        fill(archive, "a", "b", "c");
        // The second row is "b".
        final View row = archive.list.getChildAt(1);
        final float y = row.getY() + row.getHeight() / 2f;
        final long now = SystemClock.uptimeMillis();
        archive.list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        // A move of 190 px to the right within 50 ms swipes the row and brings up its delete
        // button.
        archive.list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 200, y, 0));
        archive.closeButton.performClick();
        assertEquals(Arrays.asList("a", "c"), archive.titles);
        assertEquals("a,c", text("SELECT group_concat(title) FROM (SELECT title FROM archive WHERE page=? ORDER BY position)", String.valueOf(Archive.currentId)));
        // Positions close up after the delete: "c" moves from 2 to 1.
        assertEquals("1", text("SELECT position FROM archive WHERE title='c'"));
    }

    @Test
    public void thirtyPagesLeaveNoRoomToCreateOrRestore() {
        final Archive archive = open();
        while (DatabaseHolder.countEntries(0) < 30) assertTrue(Archive.createEntry("p", 10));
        // A 31st page is refused and createEntry returns false.
        assertFalse(Archive.createEntry("p", 10));
        archive.loadEntries(0);
        // The menu is rebuilt from the new count, and the idle lets that happen before it is
        // checked.
        archive.invalidateOptionsMenu();
        idle();
        // With 30 pages both add (-2) and restore (-6) are hidden.
        assertFalse(archive.toolbar.getMenu().findItem(-2).isVisible());
        assertFalse(archive.toolbar.getMenu().findItem(-6).isVisible());
    }
}
