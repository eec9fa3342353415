/*
 * Applies an arithmetic operator chosen in the memory dialog to the current memory cell. The
 * stored value, with empty counting as zero, is combined with the operand in cells.note using the
 * evaluator's MathContext. The result is then formatted, stored and shown. The row is then
 * highlighted when it is not the saved cell.
 */
package com.braratro.calc;

import java.math.BigDecimal;

import unnamed.CalcUtils;
import unnamed.ExpressionEvaluator;
import unnamed.MemoryStore;
import unnamed.CharListener;

public final class MemoryOperationListener implements CharListener {
    public final MemoryCells cells;

    public MemoryOperationListener(MemoryCells cells) {
        this.cells = cells;
    }

    @Override
    public final void onCharSelected(int operator) {
        String stored = MemoryStore.read(MemoryCells.currentCell);
        MemoryCells cells = this.cells;
        // cells.note must hold a decimal string for this constructor.
        BigDecimal operand = new BigDecimal(cells.note);
        BigDecimal result;
        if (stored.isEmpty()) {
           result = BigDecimal.ZERO;
        } else {
           result = new BigDecimal(stored);
        }

        // Operator codes are the characters '+', '\u00d7', '\u00f7' and '\u2212'
        switch(operator) {
        case 43:
           result = result.add(operand, ExpressionEvaluator.mathContext);
           break;
        case 215:
           result = result.multiply(operand, ExpressionEvaluator.mathContext);
           break;
        case 247:
           result = result.divide(operand, ExpressionEvaluator.mathContext);
           break;
        case 8722:
           result = result.subtract(operand, ExpressionEvaluator.mathContext);
        }

        // An operator code with no case leaves the stored value unchanged, though it is still
        // reformatted and written back.
        String formatted = CalcUtils.formatDecimal(result);
        MemoryStore.write(MemoryCells.currentCell, formatted);
        Calc.updateMemoryCell(MemoryCells.currentCell, formatted);
        cells.refreshCurrent();
        int saved = MemoryCells.savedCell;
        // Values below -1 are shifted up by 17 before the comparison. For example, -5 becomes 12.
        if (saved < -1) {
           saved = saved + 17;
        }

        int current = MemoryCells.currentCell;
        // The highlight goes into the color array, so later binds keep it, and onto the live row,
        // which is invalidated so it redraws at once.
        if (saved != current) {
           MemoryCells.MemoryListItem item = cells.listItem;
           cells.colors[current] = -16711681;
           item.highlightColor = -16711681;
           item.invalidate();
        }

    }
}
