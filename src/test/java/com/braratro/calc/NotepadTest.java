/*
 * Robolectric tests for the notepad page of the Archive activity. openNote adds an archive row,
 * saves its settings under the row's id and starts Archive. reopen then opens the page with
 * showRecord and takes the NotepadFragment tagged "notebook". Tests act through actionHandler's
 * context items and the fragment's views, and check both the screen and the archive and assistant
 * tables, where assistant keeps earlier contents by by_id.
 */
package com.braratro.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.text.style.BackgroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DatabaseHolder;
import unnamed.NotepadFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotepadTest {
    /** Character count, horizontal scrolling, normal type, size step 4, backups on. */
    private static final long BACKUPS_ON = 1110410000000L;

    private Archive archive;
    private int noteId;

    @Before
    public void resetState() {
        // These fields are static, so values left by another test would otherwise carry over.
        Archive.currentId = 0;
        Archive.currentType = 0;
        Archive.selectedPosition = -1;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(String sql, String... args) {
        // Returns the first column of the first row, so each query must yield a row.
        return DatabaseUtils.stringForQuery(DatabaseHolder.db, sql, args);
    }

    /** Stores a note on a notebook page and opens it from the archive screen. */
    private NotepadFragment openNote(String title, String content, long settings) {
        // The id is looked up by title, so titles within one test must differ; settings are saved
        // before Archive is built so the page reads them when it opens.
        Archive.addEntry(10, title, content);
        noteId = Integer.parseInt(text("SELECT _id FROM archive WHERE title=?", title));
        DatabaseHolder.saveData(noteId, settings);
        archive = Robolectric.buildActivity(Archive.class).setup().get();
        return reopen();
    }

    private NotepadFragment reopen() {
        // The page number is read from the note's row, so the same call serves both the first
        // opening and later ones.
        archive.showRecord(Integer.parseInt(text("SELECT page FROM archive WHERE _id=?", String.valueOf(noteId))), noteId, true);
        idle();
        final NotepadFragment notepad = (NotepadFragment) archive.getSupportFragmentManager().findFragmentByTag("notebook");
        assertNotNull(notepad);
        return notepad;
    }

    private void back() {
        // Only the key release is sent; the tests expect it to close the page back to mode 0 and
        // save the text.
        archive.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void typedTextIsSavedOnBackAndComesBackWithThePreviousTextInHistory() {
        NotepadFragment notepad = openNote("Diary", "first", BACKUPS_ON);
        assertEquals("first", notepad.noteField.getText().toString());
        notepad.noteField.getText().append(" second");
        back();
        assertEquals(0, archive.mode);
        assertEquals("first second", text("SELECT content FROM archive WHERE _id=?", String.valueOf(noteId)));
        // With backups on, the replaced text "first" is kept in assistant as the newest row for
        // this note.
        assertEquals("first", text("SELECT content FROM assistant WHERE by_id=? ORDER BY _id DESC LIMIT 1", String.valueOf(noteId)));

        notepad = reopen();
        assertEquals("first second", notepad.noteField.getText().toString());
    }

    @Test
    public void unchangedNoteIsNotStoredAgain() {
        openNote("Quiet", "same", BACKUPS_ON);
        back();
        // Leaving without a change writes no backup row.
        assertEquals(0, DatabaseUtils.longForQuery(DatabaseHolder.db, "SELECT COUNT(*) FROM assistant WHERE by_id=?", new String[]{String.valueOf(noteId)}));
    }

    @Test
    public void settingsDialogAppliesCountScrollTypefaceAndSizeToThisNote() {
        final NotepadFragment notepad = openNote("Counted", "abc", BACKUPS_ON);
        // With counting on, the title shows the 3 characters of "abc", and horizontal scrolling
        // puts the field inside a HorizontalScrollView.
        assertEquals("3", notepad.toolbar.getTitle().toString());
        assertTrue(notepad.noteField.getParent() instanceof HorizontalScrollView);
        final float size = notepad.noteField.getTextSize();
        archive.actionHandler.handleContextItem(new RoboMenuItem(6));
        idle();
        final android.app.Dialog dialog = ((androidx.fragment.app.DialogFragment) archive.getSupportFragmentManager().findFragmentByTag("notepad_settings")).getDialog();
        // After btn1 applies these controls, the title no longer counts, the field is no longer
        // inside a HorizontalScrollView, the type is bold and the size step is 8.
        dialog.findViewById(android.R.id.text1).performClick();
        dialog.findViewById(R.id.rb2).performClick();
        dialog.findViewById(R.id.btn2).performClick();
        ((SeekBar) dialog.findViewById(R.id.seek)).setProgress(8);
        dialog.findViewById(R.id.btn1).performClick();
        idle();
        assertEquals("Counted", notepad.toolbar.getTitle().toString());
        assertFalse(notepad.noteField.getParent() instanceof HorizontalScrollView);
        assertEquals(Typeface.BOLD, notepad.noteField.getTypeface().getStyle());
        // Going from step 4 to step 8 is expected to make the text 1.4 times larger, within half a
        // pixel.
        assertEquals(size * 1.4f, notepad.noteField.getTextSize(), 0.5f);
        // The entry keeps its own settings: count 0, wrapped lines 0, bold 1, size 8, backups 1.
        assertTrue(text("SELECT settings FROM archive WHERE _id=?", String.valueOf(noteId)).startsWith("100181"));
    }

    @Test
    public void changeCaseConvertsTheSelectionOrElseTheWholeText() {
        final NotepadFragment notepad = openNote("Cases", "Mixed Text", BACKUPS_ON);
        // The selection 0..5 is "Mixed", so only it is upper-cased; once there is just a cursor,
        // lower case applies to the whole text.
        notepad.noteField.setSelection(0, 5);
        pickCase(0);
        assertEquals("MIXED Text", notepad.noteField.getText().toString());
        notepad.noteField.setSelection(0);
        pickCase(1);
        assertEquals("mixed text", notepad.noteField.getText().toString());
    }

    /** Picks a case (0 upper, 1 lower) in the change case list of the notepad menu. */
    private void pickCase(int which) {
        archive.actionHandler.handleContextItem(new RoboMenuItem(3));
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, 0);
        idle();
    }

    @Test
    public void findHighlightsMatchesAndReplaceUsesSlashedRegex() {
        final NotepadFragment notepad = openNote("Codes", "a1 b22 c333 b", BACKUPS_ON);
        archive.actionHandler.handleContextItem(new RoboMenuItem(2));
        final View panel = notepad.requireView();
        final EditText find = panel.findViewById(R.id.text1);
        final EditText replace = panel.findViewById(R.id.text2);

        find.setText("b");
        panel.findViewById(R.id.search).performClick();
        // Plain "b" matches in b22 and in the last b, giving two highlight spans.
        assertEquals(2, notepad.noteField.getText().getSpans(0, notepad.noteField.length(), BackgroundColorSpan.class).length);

        replace.setText("B");
        panel.findViewById(R.id.replace).performClick();
        assertEquals("a1 B22 c333 B", notepad.noteField.getText().toString());

        // Text between slashes is a regex, so \d+ turns 1, 22 and 333 into #.
        find.setText("/\\d+/");
        replace.setText("#");
        panel.findViewById(R.id.replace).performClick();
        assertEquals("a# B# c# B", notepad.noteField.getText().toString());

        // A broken expression leaves the text as it is.
        find.setText("/(/");
        panel.findViewById(R.id.replace).performClick();
        assertEquals("a# B# c# B", notepad.noteField.getText().toString());

        // A selection made backwards (a tap in the note, then shift and the left arrow) is replaced as well.
        final long now = SystemClock.uptimeMillis();
        notepad.noteField.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        notepad.noteField.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Start 5 and end 2 make a backwards selection over " B#" of "a# B# c# B"; only the # at
        // index 4 lies inside it, so only that one becomes %.
        notepad.noteField.setSelection(5, 2);
        find.setText("#");
        replace.setText("%");
        panel.findViewById(R.id.replace).performClick();
        assertEquals("a# B% c# B", notepad.noteField.getText().toString());
    }
}
