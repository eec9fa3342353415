/*
 * Robolectric tests that press the calculator's keys, as Keypad finds them by label, and check the
 * typed line (inputDisplay.getExpression) and the result bar (the static ResultView.currentText).
 * The bar updates while keys are typed, so most checks need no =. A few tests write the database
 * or memory cells first, or read the calc log afterwards; others open the list dialogs by their
 * fragment tags and pick rows with performItemClick. Each test gets a new Calc from Keypad.start.
 */
package com.braratro.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import unnamed.CalcUtils;
import unnamed.ConstantsDialog;
import unnamed.DatabaseHolder;
import unnamed.FunctionListDialog;
import unnamed.MemoryStore;
import unnamed.QuickAccessDialog;

/** The calculator screen, driven through its keys as a user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalcTest {
    /**
     * Replaced when a test rebuilds the activity after a restart.
     */
    private Calc calc;

    @Before
    public void start() {
        calc = Keypad.start();
    }

    private CalcButton key(String label) {
        return Keypad.key(calc, label);
    }

    /** Presses the keys labelled by each character ("−" and "×" as shown on the keys). */
    private void type(String keys) {
        Keypad.type(calc, keys);
    }

    private String input() {
        return calc.inputDisplay.getExpression();
    }

    private String bar() {
        return ResultView.currentText.toString();
    }

    @Test
    public void equalsShowsResultWithPriority() {
        type("2+3×4");
        // Multiplication binds first: 2+3×4 gives 14, not 20.
        assertEquals("14", bar());
        type("=");
        assertEquals("14", bar());
        // = also puts the result into the line.
        assertEquals("14", input());
    }

    @Test
    public void bracketsGoFirst() {
        type("(2+3)×4=");
        assertEquals("20", bar());
    }

    @Test
    public void backspaceAndClearEdit() {
        type("78+");
        // The delete key drops the last character; its work runs on the looper.
        calc.findViewById(R.id.del).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("78", input());
        type("C");
        assertEquals("", input());
        // With the cursor moved into "1e5" (the keyboard's left arrow), a long press deletes the whole number.
        type("1e5");
        // The exponent letter after a number is its own span (kind 11), in the operators' colour.
        assertEquals(11, calc.inputDisplay.spans[1].kind);
        calc.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        // After the long press, the looper runs and then an up touch ends the press, and only then
        // is the line checked.
        calc.findViewById(R.id.del).performLongClick();
        ShadowLooper.idleMainLooper();
        final long now = SystemClock.uptimeMillis();
        calc.findViewById(R.id.del).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("", input());
    }

    @Test
    public void deadKeyOfAKeyboardTypesNothing() {
        type("12");
        // An accent key waits for the next letter: its character carries the COMBINING_ACCENT flag, so it is negative.
        calc.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_GRAVE) {
            @Override
            public int getUnicodeChar() {
                // The KeyEvent is subclassed because the character it reports must carry the flag.
                return KeyCharacterMap.COMBINING_ACCENT | '`';
            }
        });
        // The dead key changes nothing on the line.
        assertEquals("12", input());
    }

    @Test
    public void secondWindowComputesOnItsOwnAndSwaps() {
        type("2+3");
        final WindowsLayout windows = calc.windowsLayout;
        // Tapping the bottom window makes it the one the keys type into.
        windows.bottomWindow.performClick();
        assertTrue(calc.inputDisplay == windows.bottomWindow);
        type("C4×5");
        assertEquals("20", bar());
        // The top window keeps its own result, 2+3 = 5.
        assertEquals("5", windows.topWindow.resultState.value);
        // After the swap each window still holds its own value.
        windows.swapFocus();
        assertTrue(calc.inputDisplay == windows.topWindow);
        assertEquals("20", windows.bottomWindow.resultState.value);
    }

    @Test
    public void functionFromListIsInserted() {
        key("\u0192").performClick();
        ShadowLooper.idleMainLooper();
        final FunctionListDialog dialog = (FunctionListDialog) calc.getSupportFragmentManager().findFragmentByTag("functions_list");
        assertNotNull(dialog);
        final ListView list = dialog.listView;
        final int sin = dialog.items.indexOf("sin");
        list.performItemClick(list.getAdapter().getView(sin, null, list), sin, sin);
        ShadowLooper.idleMainLooper();
        // The function is put in with its open bracket, ready for the argument.
        assertTrue(input(), input().startsWith("sin("));
        type("30)");
        // sin(30) = 0.5, so the angle is read in degrees.
        assertEquals("0.5", bar());
    }

    @Test
    public void constantFromListIsInserted() {
        // A page row with page 0 and content "6", the same shape a constants page has in the
        // archive.
        final ContentValues page = new ContentValues();
        page.put("title", "Test");
        page.put("content", "6");
        page.put("page", 0);
        page.put("position", 99);
        final ContentValues row = new ContentValues();
        row.put("title", "gee");
        row.put("content", "9.5");
        // insert returns the new row id, which becomes the constant's page.
        row.put("page", DatabaseHolder.database.insert("archive", null, page));
        row.put("position", 0);
        DatabaseHolder.database.insert("archive", null, row);
        // The key ignores a press within 500 ms of the one before.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        key("cns").performClick();
        ShadowLooper.idleMainLooper();
        final ConstantsDialog constants = (ConstantsDialog) calc.getSupportFragmentManager().findFragmentByTag("cns");
        // btn1 reads Cancel.
        assertEquals(calc.getString(android.R.string.cancel), ((Button) constants.requireDialog().findViewById(R.id.btn1)).getText().toString());
        final int at = Arrays.asList(constants.activeSet[0]).indexOf("gee");
        final ListView list = constants.listView;
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        ShadowLooper.idleMainLooper();
        // The name is inserted, not its value; gee×2 = 9.5×2 = 19.
        assertEquals("gee", input());
        type("×2");
        assertEquals("19", bar());
    }

    @Test
    public void memoryStoreThenRecall() {
        type("6×7");
        key("MS").performClick();
        // MS picks a cell and records its index in savedCell.
        final int cell = MemoryCells.savedCell;
        assertTrue(cell >= 0);
        assertEquals("42", MemoryStore.read(cell));
        type("C1");
        // C followed by 1 replaces 42 in the bar with 1.
        assertEquals("1", bar());
        key("MR").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("42", bar());
    }

    @Test
    public void cellPickedInListBecomesActive() {
        MemoryStore.write(5, "12");
        new MemoryCells(0).show(calc.getSupportFragmentManager(), "memory");
        ShadowLooper.idleMainLooper();
        final MemoryCells cells = (MemoryCells) calc.getSupportFragmentManager().findFragmentByTag("memory");
        final ListView list = cells.listView;
        // The row of cell 5 is built by the adapter so that its touch position can be set.
        final MemoryCells.MemoryListItem row = (MemoryCells.MemoryListItem) list.getAdapter().getView(5, null, list);
        // A tap right of the "M5" column picks the cell.
        row.touchX = row.linePoints[0] + 10;
        list.performItemClick(row, 5, 5);
        ShadowLooper.idleMainLooper();
        assertEquals(5, MemoryCells.savedCell);
        // Picking the cell loads its value into the memory slot.
        assertEquals("12", calc.memorySlot.text);
        assertEquals("MR", key("MR").labels[0]);
    }

    @Test
    public void longPressedDigitRunsFastFunction() {
        // The action's text is a name and an expression joined by "|"; with 7 in the bar, B×2
        // gives 14.
        MyApp.startPrefs.edit().putString("user_action1", "Double|B\u00d72").commit();
        unnamed.ActionListDialog.setUserAction(1, 1);
        type("7");
        // Lets the result bar finish showing the 7.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        final CalcButton one = key("1");
        one.performLongClick();
        ShadowLooper.idleMainLooper();
        assertTrue(CalcButton.tooltipVisible);
        // The long press shows the tooltip and the input holder's window, and releasing the key
        // runs the action.
        assertTrue(calc.inputHolder.window.isShowing());
        final long now = SystemClock.uptimeMillis();
        one.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("14", bar());
        assertFalse(CalcButton.tooltipVisible);
        // A marker with no value stops the function and names the marker.
        MyApp.startPrefs.edit().putString("user_action2", "Memory|M+1").commit();
        unnamed.ActionListDialog.setUserAction(2, 1);
        final CalcButton two = key("2");
        two.performLongClick();
        ShadowLooper.idleMainLooper();
        two.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        // M has no value, so the action stops and the toast names it.
        assertEquals("No value for marker M", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quickAccessInsertsTypedText() {
        type("2+");
        // showButtonMenu returns true when it shows the quick-access dialog for that key.
        assertTrue(Calc.calcHost.showButtonMenu(key("1")));
        ShadowLooper.idleMainLooper();
        final QuickAccessDialog slots = (QuickAccessDialog) calc.getSupportFragmentManager().findFragmentByTag("quick_access");
        final EditText field = slots.requireDialog().findViewById(R.id.et1);
        field.setText("40");
        // Done inserts the text at the cursor, so "2+" becomes "2+40" and the result 42.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
        assertEquals("2+40", input());
        assertEquals("42", bar());
    }

    @Test
    public void operatorsNeverStack() {
        type("2××");
        // A second × after an operator turns it into ^.
        assertEquals("2^", input());
        type("\u00f7");
        // ÷ replaces the operator instead of being added after it.
        assertEquals("2\u00f7", input());
        type("\u00f7");
        // A second ÷ turns it into \.
        assertEquals("2\\", input());
    }

    @Test
    public void divisionByZeroShowsItsMessage() {
        type("1\u00f70=");
        assertEquals(calc.getString(R.string.by_zero), bar());
        // C logs the line without the answer an earlier line had.
        type("C");
        // The newest row of the calc table holds the last line logged.
        final Cursor row = DatabaseHolder.database.rawQuery("SELECT content, result FROM calc ORDER BY _id DESC LIMIT 1", null);
        row.moveToFirst();
        assertEquals("1\u00f70", row.getString(0));
        // The result column holds a fixed mark instead of an answer.
        assertEquals("\u2014\u2014", row.getString(1));
        row.close();
    }

    @Test
    public void cursorKeysStayWhileTheLineIsMended() {
        type("1\u00f70=");
        final CalcButton left = calc.memorySaveButton;
        // After the error the key shows a cursor label, kept here for the comparison.
        final CharSequence label = left.labels[0];
        // Mending the line keeps the cursor keys; the former MS moves the cursor and stores nothing.
        type("5");
        assertEquals(label, left.labels[0]);
        // The left key moves the cursor before the 5, so the 2 goes there: "1÷05" becomes "1÷025".
        left.performClick();
        ShadowLooper.idleMainLooper();
        type("2");
        assertEquals("1\u00f7025", input());
        // -1 shows that no cell was written.
        assertEquals(-1, MemoryCells.savedCell);
        // A good = leaves them: the key stores again.
        type("=");
        assertEquals("MS", left.labels[0]);
    }

    @Test
    public void signToggledTwiceKeepsTheCursor() {
        type("5\u00d73");
        // The long-pressed minus puts a sign on the 3 after ×.
        key("\u2212").performLongClick();
        assertEquals("5\u00d7\u22123", input());
        // A minus after an operator is a sign (kind 5), not an operator (kind 4).
        assertEquals(5, calc.inputDisplay.spans[2].kind);
        key("\u2212").performLongClick();
        type("9");
        // A second long press takes the sign off and keeps the cursor at the end, so the 9 follows
        // the 3.
        assertEquals("5\u00d739", input());
    }

    @Test
    public void windowResultsSurviveRestart() {
        type("2+3\u00d74");
        calc.windowsLayout.bottomWindow.performClick();
        type("C9\u00f74");
        // Keypad.controller is the controller Keypad.start built, and it is taken through to
        // destroy.
        Keypad.controller.pause().stop().destroy();
        calc = Robolectric.buildActivity(Calc.class).setup().get();
        assertEquals("14", calc.windowsLayout.topWindow.resultState.value);
        assertEquals("2.25", calc.windowsLayout.bottomWindow.resultState.value);
        // The bar shows the window that was active, the bottom one's 9÷4 = 2.25.
        assertEquals("2.25", bar());
    }

    @Test
    public void pasteTakesTheNumberBeforeTheWords() {
        type("5");
        CalcUtils.setClipboardText("12 euros");
        calc.findViewById(R.id.bar).performLongClick();
        ShadowLooper.idleMainLooper();
        // The context menu is read from the window's private field, since nothing public exposes
        // it.
        final Menu menu = ReflectionHelpers.getField(calc.getWindow(), "mContextMenu");
        for (int i = 0; i < menu.size(); i++) {
            // The paste item is found by its title, and its id is performed.
            if (calc.getString(android.R.string.paste).contentEquals(menu.getItem(i).getTitle())) menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
        }
        ShadowLooper.idleMainLooper();
        // Only the leading number of "12 euros" is pasted.
        assertEquals("12", bar());
    }

    /** Picks the function from its page of the ƒ list, types its arguments (',' a long-pressed '.') and =. */
    private String listed(String name, String arguments) {
        // The key ignores a press within 500 ms of the one before.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        key("\u0192").performClick();
        ShadowLooper.idleMainLooper();
        final FunctionListDialog dialog = (FunctionListDialog) calc.getSupportFragmentManager().findFragmentByTag("functions_list");
        while (!dialog.items.contains(name)) dialog.requireDialog().findViewById(R.id.btn3).performClick();
        final ListView list = dialog.listView;
        final int at = dialog.items.indexOf(name);
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        ShadowLooper.idleMainLooper();
        // An empty string gives one empty part, so a function with no arguments gets no key
        // presses.
        final String[] parts = arguments.split(",");
        for (int i = 0; i < parts.length; i++) {
            // Before each part after the first, a long press on . types the separator.
            if (i > 0) key(".").performLongClick();
            type(parts[i]);
        }
        type("=");
        final String result = bar();
        // C clears the line, so the next call starts empty.
        type("C");
        return result;
    }

    @Test
    public void listedFunctionsAreKnown() {
        // The degrees, minutes and seconds 10, 30 and 36 give 10 + 0.5 + 0.01 = 10.51.
        assertEquals("10.51", listed("degrees", "10,30,36"));
        assertEquals("2.35", listed("pay", "2.345"));
        assertEquals("3, 4", listed("fraction", ".75"));
        assertEquals("1, 2, 3", listed("set", "1,2,1,3"));
        assertEquals("6, 7", listed("slice", "5,6,7,8,2,3"));
        assertEquals("7, 7, 7", listed("copy", "7,3"));
        assertEquals("17", listed("HH", "5,1"));
        assertEquals("2.5", listed("t_mean", "1,2,3,10"));
        // The keypad reads no sensor: the humidity is known, but has no value there.
        assertEquals(calc.getString(R.string.operation_impossible), listed("humidity", ""));
    }
}
