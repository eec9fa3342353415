/*
 * Handles taps on memory list rows. Every tap makes the row the current cell and caches its stored
 * text. A tap right of the label column loads the cell into Calc's memory slot in mode 0, or hands
 * non-empty text to the listener in mode 8, and both paths dismiss the dialog. Every other tap
 * opens the row's context menu.
 */
package com.braratro.calc;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import java.math.BigDecimal;

import unnamed.MemoryStore;
import unnamed.BracketPairs;

public final class MemoryItemClickListener implements AdapterView.OnItemClickListener {

    public final MemoryCells cells;

    public MemoryItemClickListener(MemoryCells cells) {
        this.cells = cells;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        MemoryCells.MemoryListItem item = (MemoryCells.MemoryListItem) view;
        MemoryCells.currentCell = position;
        String text = MemoryStore.read(position);
        MemoryCells cells = this.cells;
        cells.unusedText = text;
        // validFlag and isEmpty both record whether the stored text is empty, and validFlag is
        // read again in mode 0.
        boolean isEmpty = cells.validFlag = text.isEmpty();
        float touchX = item.touchX;
        float labelEdge = item.linePoints[0];
        // A tap right of the label column acts on the cell directly
        if (touchX > labelEdge) {
            int mode = cells.cellIndex;
            if (mode == 0) {
                Calc calc = (Calc) cells.requireActivity();
                BigDecimal value;
                // An empty cell is first written back as "0", so the slot and the store both hold
                // a number.
                if (cells.validFlag) {
                    cells.unusedText = "0";
                    MemoryStore.write(position, "0");
                    value = BigDecimal.ZERO;
                } else {
                    value = new BigDecimal(cells.unusedText);
                }

                BracketPairs entry = calc.memorySlot;
                entry.text = cells.unusedText;
                entry.number = value;
                MemoryCells.saveCell(position);
                calc.refreshMemoryDisplay();
                cells.dismiss();
                return;
            }

            // Mode 8 ignores empty cells, so those taps fall through to the context menu.
            if (mode == 8 && !isEmpty) {
                MemoryCells.currentCell = position;
                cells.listener.onTextResult(cells.unusedText, 8);
                cells.dismiss();
                return;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and later the menu opens at the touch point, but never left of the label
            // edge. For example, a touch at x 10 with the edge at 80 anchors at 80.
            ContextMenuHelper.showContextMenuAt(item, !(touchX > labelEdge) ? labelEdge : touchX, item.touchY);
            return;
        }

        // Older versions open the menu without a position.
        item.showContextMenu();
    }
}
