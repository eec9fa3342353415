/*
 * Checks the start activity and the first-run data under Robolectric: First's three choice buttons
 * and the long press that stores a start screen, the rows and start preferences written on first
 * run, the trimming of the calc log, and the page limit of an archive import. Results are read
 * straight from DatabaseHolder's database with SQL and from MyApp's static preferences, while
 * started() reads the intents a click recorded on the activity's shadow.
 */
package com.braratro.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DatabaseHolder;
import unnamed.HelpDialog;
import unnamed.LineInserter;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs a query that yields one number, such as a COUNT, against the app's database.
     */
    private static long rows(String sql) {
        return DatabaseUtils.longForQuery(DatabaseHolder.database, sql, null);
    }

    /** The class name of the activity the last start asked for, or null. */
    private static String started(Activity activity) {
        // getNextStartedActivity also takes the intent off the shadow's queue, so each call sees
        // only starts made since the previous call.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Job 1: each start button opens its screen; a long press also stores it as the start screen. */
    @Test
    public void buttonsOpenTheirScreensAndLongPressStoresStart() {
        First first = Robolectric.buildActivity(First.class).setup().get();
        ChoiceButtonLayout entry = first.findViewById(R.id.entry);
        Class<?>[] screens = {Calc.class, Archive.class, AppSettings.class};
        for (int i = 0; i < 3; i++) {
            // Buttons 0, 1 and 2 must open Calc, Archive and AppSettings in that order.
            entry.choiceButtons[i].performClick();
            assertEquals(screens[i].getName(), started(first));
        }

        entry.choiceButtons[1].performLongClick();
        assertEquals(Archive.class.getName(), started(first));
        // The stored start is the button index plus one, so button 1 stores 2, and 0 stands for no
        // start screen.
        assertEquals(2, MyApp.startPrefs.getInt("start", -1));
        assertEquals(2, First.startAction);
    }

    /** A long press on the button of the current start screen opens nothing and stores 0. */
    @Test
    public void longPressOnTheStartScreenClearsIt() {
        First first = Robolectric.buildActivity(First.class).setup().get();
        ChoiceButtonLayout entry = first.findViewById(R.id.entry);
        // Start action 1 belongs to button 0, so a long press on that button clears the choice
        // instead of storing it again.
        First.startAction = 1;
        entry.choiceButtons[0].performLongClick();
        assertEquals(null, started(first));
        assertEquals(0, MyApp.startPrefs.getInt("start", -1));
    }

    /** Job 2: the first run seeds the database and the start file, and First shows the manual. */
    @Test
    public void firstRunSeedsDataAndShowsManual() {
        // Robolectric creates the application before the test runs, so the first-run seeding in
        // MyApp is already done without any activity started.
        assertEquals(46, MyApp.startPrefs.getInt("6", 0));
        assertEquals(2, rows("SELECT COUNT(*) FROM archive WHERE page=0"));
        assertEquals(3, rows("SELECT COUNT(*) FROM archive WHERE page<>0"));
        // The gravity value is read from the page that belongs to the page-0 row whose content is
        // '6'.
        assertEquals("9.80665", DatabaseUtils.stringForQuery(DatabaseHolder.database,
                "SELECT content FROM archive WHERE title='gravity' AND page=(SELECT _id FROM archive WHERE page=0 AND content='6')", null));
        assertEquals(29, rows("SELECT COUNT(*) FROM converter"));
        assertEquals(53, rows("SELECT COUNT(*) FROM units WHERE category=(SELECT _id FROM converter WHERE title='Length')"));
        assertEquals(16, rows("SELECT COUNT(*) FROM memory WHERE value IS NULL"));
        assertEquals(MyApp.instance.getString(R.string.prompt), MyApp.startPrefs.getString("line1", null));

        First first = Robolectric.buildActivity(First.class).setup().get();
        // Idles the main looper so the manual dialog that First posts is shown before the lookup.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment manual = first.getSupportFragmentManager().findFragmentByTag("manual");
        assertTrue(manual instanceof HelpDialog);
        assertTrue(manual.requireArguments().getString("text").startsWith("Calc manual"));
    }

    /** The calc log keeps at most calcLimit rows: the oldest go first. */
    @Test
    public void calcLogIsTrimmedToItsLimit() {
        DatabaseHolder.calcLimit = 3;
        for (int i = 1; i <= 5; i++) {
            DatabaseHolder.insert(new String[]{"calc", i + "+0", String.valueOf(i)});
        }
        // Five inserts with a limit of 3 keep the three newest, results 3, 4 and 5, so the
        // smallest one left is 3.
        assertEquals(3, rows("SELECT COUNT(*) FROM calc"));
        assertEquals("3", DatabaseUtils.stringForQuery(DatabaseHolder.database, "SELECT MIN(result) FROM calc", null));
        // The limit is a static, so it is put back for later tests.
        DatabaseHolder.calcLimit = 500;
    }

    /** An archive import stops at the 30th page and keeps what went in before. */
    @Test
    public void importStopsAtThirtyPages() {
        // Builds 31 lines, one more than the import accepts.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 31; i++) {
            text.append("10\u276ep").append(i).append("\u276f\n");
        }
        LineInserter reader = new LineInserter("insert into archive(title,content,page,position,time) values (?,?,?,?,?);");
        reader.nextState = 2;
        reader.resumeState = 3;
        reader.buffer = new StringBuilder();
        reader.count = 2;
        reader.execute(text.toString());
        // The reader reports error 2, and the 30 pages inserted before the stop remain.
        assertEquals(2, reader.error);
        assertEquals(30, rows("SELECT COUNT(*) FROM archive WHERE page=0"));
    }
}
