package com.braratro.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import androidx.appcompat.app.AlertDialog;

import unnamed.ColorSchemeDialog;
import unnamed.DialogActionListener;
import unnamed.DisplayHelper;
import unnamed.MemoryStore;
import unnamed.PrefsFragment;

/** The memory keys and the 16 memory cells, used as a user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemoryTest {
    private Calc calc;

    @Before
    public void start() {
        calc = Keypad.start();
    }

    private CalcButton key(String label) {
        return Keypad.key(calc, label);
    }

    private void type(String keys) {
        Keypad.type(calc, keys);
    }

    /** Draws the result bar frame by frame, as the screen does, until its animation ends. */
    private void settle() {
        final ResultView bar = calc.resultView;
        final Canvas canvas = new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 100 && bar.animating; frame++) {
            bar.draw(canvas);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void plusAndMinusChangeTheActiveCellAndMcClearsIt() {
        type("6×7");
        key("MS").performClick();
        // The first empty cell of 1..15.
        final int cell = MemoryCells.savedCell;
        assertEquals(1, cell);
        // The label's "M1:" stands out from its value in the memory keys' colour.
        final Spanned label = (Spanned) calc.memoryLabel.getText();
        assertEquals(ColorSchemeDialog.colorState.orangeColor, label.getSpans(0, 3, ForegroundColorSpan.class)[0].getForegroundColor());
        type("C5");
        // A locked memory shows the key "M": it opens the M+ M− M× M÷ popup.
        key("M").performClick();
        ShadowLooper.idleMainLooper();
        calc.memoryPopup.findViewById(R.id.btn1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("47", MemoryStore.read(cell));
        // A tap on the memory label unlocks it: the key is then M+, with M− on a long press.
        calc.memoryLabel.performClick();
        type("C5");
        settle();
        key("M+").performLongClick();
        ShadowLooper.idleMainLooper();
        assertEquals("42", MemoryStore.read(cell));
        // A long press on MR is MC.
        key("MR").performLongClick();
        ShadowLooper.idleMainLooper();
        assertFalse(calc.memorySlot.filled);
        // The key offers MS again.
        key("MS");
    }

    @Test
    public void minusWithoutActiveCellStoresTheNegatedResultInTheFirstEmptyCell() {
        MemoryStore.write(1, "4");
        type("5");
        key("M+").performLongClick();
        assertEquals(2, MemoryCells.savedCell);
        assertEquals("-5", MemoryStore.read(2));
        // The cell is active: the key offers MR.
        key("MR");
    }

    /** Opens the menu of a cell with a tap on its "M" column and picks the item with this title. */
    private void pick(MemoryCells cells, int cell, int title) {
        final ListView list = cells.listView;
        final MemoryCells.MemoryListItem row = (MemoryCells.MemoryListItem) list.getChildAt(cell - list.getFirstVisiblePosition());
        row.touchX = 1;
        list.performItemClick(row, cell, cell);
        final Menu menu = ReflectionHelpers.getField(cells.requireDialog().getWindow(), "mContextMenu");
        for (int i = 0; i < menu.size(); i++) {
            if (calc.getString(title).contentEquals(menu.getItem(i).getTitle())) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail(calc.getString(title));
    }

    @Test
    public void cellIsNotedUndoneAndCleared() {
        MemoryStore.write(5, "12");
        MemoryStore.write(5, "20");
        new MemoryCells(0).show(calc.getSupportFragmentManager(), "memory");
        ShadowLooper.idleMainLooper();
        final MemoryCells cells = (MemoryCells) calc.getSupportFragmentManager().findFragmentByTag("memory");
        pick(cells, 5, R.string.comment);
        final PrefsFragment note = (PrefsFragment) calc.getSupportFragmentManager().findFragmentByTag("note");
        note.field.setText("rent");
        ((AlertDialog) note.requireDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("rent", MemoryCells.loadNote(5));
        // The note shows above the value in a colour of the scheme, not a transparent one.
        assertEquals(0xFF, ((Spanned) cells.labels[5]).getSpans(0, 4, ForegroundColorSpan.class)[0].getForegroundColor() >>> 24);
        pick(cells, 5, R.string.undo);
        assertEquals("12", MemoryStore.read(5));
        pick(cells, 5, R.string.to_empty);
        assertEquals("", MemoryStore.read(5));
        assertEquals("", MemoryCells.loadNote(5));
    }

    @Test
    public void exportedCellsAreImportedBackIntoTheSameCells() {
        MemoryStore.write(3, "7.5");
        MemoryCells.saveNote(3, "rent");
        MemoryStore.write(9, "-2");
        final AppSettings settings = Robolectric.buildActivity(AppSettings.class).setup().get();
        click(settings, "memory_export");
        final File file = new File(settings.getExternalFilesDir("memory"), "Memory \u2014 2.txt");
        assertEquals("\u276e3\u276f\u276e7.5\u276f\u276erent\u276f\n\u276e9\u276f\u276e-2\u276f\u276e\u276f", FileManager.readText(file.getPath()));
        MemoryCells.currentCell = 3;
        MemoryCells.clearCurrentCell();
        MemoryStore.write(9, "1");
        click(settings, "memory_import");
        final FileSelector selector = (FileSelector) settings.getSupportFragmentManager().findFragmentByTag("storage");
        new DialogActionListener(5, selector).onClick(selector.getDialog(), Arrays.asList(selector.fileNames).indexOf(file.getName()));
        assertEquals("7.5", MemoryStore.read(3));
        assertEquals("rent", MemoryCells.loadNote(3));
        assertEquals("-2", MemoryStore.read(9));
    }

    private static void click(AppSettings settings, String key) {
        // Clicks count only when more than half a second apart.
        DisplayHelper.lastClickTime = 0;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settings.findPreferenceInScreen("0", key).performClick();
        ShadowLooper.idleMainLooper();
    }
}
