/*
 * Holds the numbers of one list value as BigDecimal elements, either empty or copied from a given
 * collection.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

/** A list value of the evaluator ("1, 2, 3"). */
public final class ValueList extends ArrayList<BigDecimal> {
    public ValueList() {
    }

    public ValueList(final Collection<BigDecimal> values) {
        super(values);
    }
}
