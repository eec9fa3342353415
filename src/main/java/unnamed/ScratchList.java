/*
 * Pool of reusable entries for the expression evaluator that caches substrings of its input and
 * parsed decimals, so repeated tokens reuse one String or BigDecimal. obtainEntry recycles the
 * first entry marked free, or appends a new one; substringOf and toDecimal first search for a
 * matching entry and fall back to obtainEntry. Entries made by substringOf have no decimal, so
 * toDecimal never returns them as cached numbers.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

public final class ScratchList extends ArrayList<VariableEntry> {
    public final ExpressionEvaluator owner;

    public ScratchList(ExpressionEvaluator evaluator) {
        this.owner = evaluator;
    }

    /**
     * A recycled entry keeps its old text and decimal; both callers overwrite them.
     */
    public final VariableEntry obtainEntry() {
        VariableEntry variableEntry;
        Iterator<VariableEntry> it = iterator();
        while (it.hasNext()) {
            variableEntry = it.next();
            if (variableEntry.free) {
                variableEntry.active = false;
                variableEntry.free = false;
                return variableEntry;
            }
        }
        variableEntry = new VariableEntry();
        add(variableEntry);
        return variableEntry;
    }

    public final String substringOf(int i, int i2) {
        VariableEntry obtainEntry;
        int i3 = i2 - i;
        Iterator<VariableEntry> it = iterator();
        // Free entries are skipped, and length is compared before regionMatches. For input
        // "12+12", substringOf(0, 2) followed by substringOf(3, 5) returns the same String
        // instance.
        do {
            if (it.hasNext()) {
                obtainEntry = it.next();
            } else {
                obtainEntry = obtainEntry();
                obtainEntry.text = owner.input.substring(i, i2);
                obtainEntry.decimal = null;
                return obtainEntry.text;
            }
        } while (obtainEntry.free || i3 != obtainEntry.text.length() || !owner.input.regionMatches(i, obtainEntry.text, 0, i3));
        obtainEntry.active = false;
        return obtainEntry.text;
    }

    public final BigDecimal toDecimal(CharSequence input) {
        VariableEntry obtainEntry;
        Iterator<VariableEntry> it = iterator();
        while (it.hasNext()) {
            obtainEntry = it.next();
            if (obtainEntry.decimal != null && obtainEntry.text.contentEquals(input)) {
                obtainEntry.active = false;
                return obtainEntry.decimal;
            }
        }
        obtainEntry = obtainEntry();
        obtainEntry.text = input.toString();
        // Parsed with the evaluator's MathContext, so digits beyond its precision are rounded;
        // text that is not a number throws NumberFormatException.
        obtainEntry.decimal = new BigDecimal(obtainEntry.text, ExpressionEvaluator.mathContext);
        return obtainEntry.decimal;
    }
}
