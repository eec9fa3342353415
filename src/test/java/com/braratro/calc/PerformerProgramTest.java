/*
 * Drives the program interpreter screen under Robolectric. Most tests store a program in the
 * archive, open it in an Archive activity and click run. They then idle the main looper in 10 ms
 * steps until the input mode is back to 0 and check the output text, memory cells, database rows
 * or clipboard. The run finishes asynchronously, so every wait is bounded and ends in an
 * assertion. One test uses a Host fragment to record what an OutputSender sends once its static
 * command field is set; tearDown puts that field back to 0 so it does not carry into other tests.
 */
package com.braratro.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DatabaseUtils;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Selection;
import android.view.InputDevice;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.ArrayList;

import unnamed.CalcUtils;
import unnamed.DatabaseHolder;
import unnamed.ExpressionEvaluator;
import unnamed.FunctionListDialog;
import unnamed.MemoryStore;
import unnamed.MessageCallback;
import unnamed.OutputSender;

@RunWith(RobolectricTestRunner.class)
public class PerformerProgramTest {
    /** Takes the place of Performer: keeps what the interpreter sends. */
    public static class Host extends Fragment implements MessageCallback {
        /**
         * The `what` code of each message, in order of arrival; waitFor searches this list.
         */
        final ArrayList<Integer> codes = new ArrayList<>();
        /**
         * A copy of each message's bundle, at the same index as its code in codes.
         */
        final ArrayList<Bundle> data = new ArrayList<>();

        @Override
        public void handleMessage(Message msg) {
            codes.add(msg.what);
            // The bundle is copied so the recorded data does not depend on the message object
            // after this call returns.
            data.add(new Bundle(msg.getData()));
        }
    }

    /**
     * Set only by startHost; null in tests that never call it.
     */
    private Host host;

    private void startHost() {
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host = new Host();
        // commitNow attaches the fragment at once, so it is attached before an OutputSender is
        // built on it.
        activity.getSupportFragmentManager().beginTransaction().add(host, "performer").commitNow();
    }

    /**
     * Waits up to 500 rounds of idling plus 10 ms of sleep, about five seconds. The failure text
     * lists the codes received so far.
     */
    private void waitFor(int code) throws InterruptedException {
        for (int i = 0; i < 500 && !host.codes.contains(code); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("message " + code + " in " + host.codes, host.codes.contains(code));
    }

    @After
    public void tearDown() {
        // The command field is static and outlives the test, so it is reset after each one.
        OutputSender.command = 0;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(String sql, String... args) {
        // Returns the first column of the first row as text; a query with no row makes
        // stringForQuery throw.
        return DatabaseUtils.stringForQuery(DatabaseHolder.db, sql, args);
    }

    /** Opens the program of that title in the archive. */
    private static Performer openProgram(String title, String program) {
        // The entry is found again by title to get its page and id, so each title must be unique
        // in the table.
        Archive.addEntry(1, title, program);
        final Archive archive = Robolectric.buildActivity(Archive.class).setup().get();
        archive.showRecord(Integer.parseInt(text("SELECT page FROM archive WHERE title=?", title)),
                Integer.parseInt(text("SELECT _id FROM archive WHERE title=?", title)), true);
        // Idling runs the pending fragment transaction; only then does the tag lookup find the
        // performer.
        idle();
        return (Performer) archive.getSupportFragmentManager().findFragmentByTag("performer");
    }

    private static void run(Performer performer) throws InterruptedException {
        performer.runButton.performClick();
        // Up to 300 rounds of 10 ms; inputMode 0 means the interpreter has finished.
        for (int i = 0; i < 300 && performer.inputMode != 0; i++) {
            idle();
            Thread.sleep(10);
        }
        assertEquals(0, performer.inputMode);
    }

    /** Clicks the shown item of that title in the menu of the more button. */
    private static MenuItem choose(Menu menu, int title) {
        final String name = RuntimeEnvironment.getApplication().getString(title);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (item.isVisible() && name.contentEquals(item.getTitle())) {
                // The listener of the latest popup is called directly. Returning the item lets the
                // caller choose from its submenu next.
                shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(item);
                return item;
            }
        }
        throw new AssertionError(name + " not in the menu");
    }

    private static Menu more(Performer performer) {
        performer.moreButton.performClick();
        return ShadowPopupMenu.getLatestPopupMenu().getMenu();
    }

    @Test
    public void programAsksForArgumentAndPrintsWhatItComputes() throws InterruptedException {
        final Performer performer = openProgram("square", "{}\nx = ?\ny = x^2\nM3 = y\nprint(\"y = \", y)\ny+1");
        performer.runButton.performClick();
        // The run pauses to ask for x, which sets inputMode to -2 and puts the variable's name in
        // the input hint.
        for (int i = 0; i < 300 && performer.inputMode != -2; i++) {
            idle();
            Thread.sleep(10);
        }
        assertEquals("x", performer.input.getHint().toString());
        performer.input.append("7");
        // The second click on run hands over the typed 7: y = 49 is printed, and the last line is
        // shown with its value, y+1 = 50.
        run(performer);
        assertTrue(performer.output.getText().toString(), performer.output.getText().toString().endsWith("7\ny = 49\ny+1 = 50\n"));
        // M3 = y stores the value in memory cell 3
        assertEquals("49", MemoryStore.read(3));
    }
    @Test
    public void saveKeepsTheEditedProgramAndUndoGoesBackToIt() {
        final Performer performer = openProgram("edited", "print(1)");
        performer.input.append("\nprint(2)");
        choose(more(performer), R.string.save);
        // Save writes the edited text to the archive row of that title.
        assertEquals("print(1)\nprint(2)", text("SELECT content FROM archive WHERE title='edited'"));
        performer.input.append("\nprint(3)");
        final MenuItem overflow = choose(more(performer), R.string.abc_action_menu_overflow_description);
        // Undo goes back to the saved text, not to the text the program was opened with.
        choose(overflow.getSubMenu(), R.string.undo_changes);
        assertEquals("print(1)\nprint(2)", performer.input.getText().toString());
    }

    @Test
    public void outputOpenedForEditingClosesWhenLeftUnchanged() throws InterruptedException {
        final Performer performer = openProgram("shown", "print(1)");
        run(performer);
        final MenuItem result = choose(more(performer), R.string.result);
        choose(result.getSubMenu(), R.string.change);
        // inputMode 4 marks the output being edited in the input field.
        assertEquals(4, performer.inputMode);
        assertEquals("1\n", performer.input.getText().toString());
        // The run button with the text as it was leaves the editing, back to the program.
        performer.runButton.performClick();
        assertEquals(0, performer.inputMode);
        assertEquals("print(1)", performer.input.getText().toString());
    }

    @Test
    public void outputSelectedBackwardsIsCopied() throws InterruptedException {
        final Performer performer = openProgram("copied", "print(12345)");
        run(performer);
        final SummaryOutput output = performer.output;
        // A finger held on the output, then lifted, selects a word and opens the text's actions.
        final long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The touch is at x 40, y 30. A second of idling between down and up makes it a long
            // press.
            final MotionEvent touch = MotionEvent.obtain(now, SystemClock.uptimeMillis(), action, 40, 30, 0);
            touch.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            output.dispatchTouchEvent(touch);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertNotNull(output.actionMode);
        // The selection is then made backwards; Copy takes its text.
        Selection.setSelection(output.editableText, 4, 1);
        output.onTextContextMenuItem(android.R.id.copy);
        assertEquals("234", CalcUtils.getClipboardText().toString());
    }

    @Test
    public void recordingKeepsTheRunsInOneHistoryRow() throws InterruptedException {
        final Performer performer = openProgram("twice", "print(1+1)");
        choose(more(performer), R.string.multiple_run);
        run(performer);
        run(performer);
        final String key = String.valueOf(performer.dataRecord.key);
        assertEquals("2\n\n2\n", performer.output.getText().toString());
        // The two runs share one assistant row keyed by the record's key, and each run's output is
        // followed by an empty line.
        assertEquals("1", text("SELECT COUNT(*) FROM assistant WHERE by_id=?", key));
        assertEquals("2\n\n2\n", text("SELECT content FROM assistant WHERE by_id=?", key));
    }

    @Test
    public void programReadsTwoSensors() throws InterruptedException {
        final ShadowSensorManager manager = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        final Sensor acceleration = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), humidity = ShadowSensor.newInstance(Sensor.TYPE_RELATIVE_HUMIDITY);
        manager.addSensor(acceleration);
        manager.addSensor(humidity);
        final Performer performer = openProgram("sensors", "print(acceleration())\nprint(humidity())");
        performer.runButton.performClick();
        for (int i = 0; i < 300 && performer.inputMode != 0; i++) {
            // the device sends its readings as long as they are listened to
            manager.sendSensorEventToListeners(SensorEventBuilder.newBuilder(acceleration, new float[]{1.5f, -2.25f, 9.75f}).build(), acceleration);
            manager.sendSensorEventToListeners(SensorEventBuilder.newBuilder(humidity, new float[]{42.5f}).build(), humidity);
            idle();
            Thread.sleep(10);
        }
        assertEquals("1.5, -2.25, 9.75\n42.5\n", performer.output.getText().toString());
    }

    @Test
    public void userFunctionOfAFunctionsPageIsCallableFromCalc() {
        // Page 2 holds user functions: x = ? takes the argument and the last line is the value, so
        // sq(3) gives 9.
        Archive.addEntry(2, "sq", "x = ?\nx^2");
        final Calc calc = Robolectric.buildActivity(Calc.class).setup().get();
        // C clears, then the ƒ key opens the function list dialog.
        Keypad.type(calc, "C\u0192");
        final FunctionListDialog dialog = (FunctionListDialog) calc.getSupportFragmentManager().findFragmentByTag("functions_list");
        // the next page lists the user functions
        dialog.getDialog().findViewById(R.id.btn3).performClick();
        final ListView list = dialog.listView;
        final int sq = dialog.items.indexOf("sq");
        // The item is clicked at the index the dialog gives for "sq", so the test does not depend
        // on list order.
        list.performItemClick(list.getAdapter().getView(sq, null, list), sq, sq);
        Keypad.type(calc, "3");
        assertEquals("sq(3)", calc.inputDisplay.getExpression());
        assertEquals("9", ResultView.currentText.toString());
    }

    @Test
    public void callsOfUserFunctionsReportTheirErrors() throws InterruptedException {
        Archive.addEntry(2, "half", "x = ?\ny = x/2");
        Archive.addEntry(2, "again", "x = ?\nagain(x)");
        startHost();
        final OutputSender sender = new OutputSender(host);
        final String[][] calls = {
                // its last line sets a variable: it has nothing to return
                {"half(4)", "«No result»\n"},
                {"half()", "«Missing argument»\nhalf() - half"},
                // it calls itself without end
                {"again(1)", "«Loop error»\n"},
                {"nothing(1)", "«Unknown function»\nnothing(1) - nothing"}};
        for (String[] call : calls) {
            host.codes.clear();
            // The call to evaluate is handed over through a static field, and command 2 starts its
            // evaluation. The reply with code 0 marks the end.
            ExpressionEvaluator.lastText = call[0];
            OutputSender.command = 2;
            waitFor(0);
            // Some errors add a line with the call and the function's name; a call to half with no
            // argument, for example, gives "half() - half".
            assertEquals(call[1], Performer.errorMessage(sender.evaluator).toString());
        }
    }

    @Test
    public void errorsAreShownWithTheirMessageAndPlace() throws InterruptedException {
        final Performer performer = openProgram("faulty", "{Q}\na = 1\nprint(a÷0)\nprint(2)");
        // only {} and {R} are headers
        performer.runButton.performClick();
        // The run stops at the header before any line is evaluated.
        assertEquals("«Unknown command»", performer.output.getText().toString());
        // the header is checked in the text that runs; a long press on more saves it
        performer.input.editable.delete(0, 4);
        performer.moreButton.performLongClick();
        run(performer);
        // the program stops at the failing line
        assertTrue(performer.output.getText().toString(), performer.output.getText().toString().endsWith("«Division by zero»\na÷0"));
        // a syntax error is marked in red at its place in the program
        performer.input.replaceText("b = 2+×3");
        run(performer);
        assertEquals("«Error»\n", performer.output.getText().toString());
        // In "b = 2+×3" index 6 is the ×, where the syntax error is marked.
        assertEquals(6, performer.input.editable.getSpanStart(performer.errorSpan));
    }
}
