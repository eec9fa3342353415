/*
 * Turns a set of EntryPair items into a single text line and keeps that text next to the
 * PairHandler it was built for.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public final class PairEncoder {
    public final String encoded;
    public final PairHandler handler;

    public PairEncoder(Set set, PairHandler handler) {
        // The text is built once, when the encoder is constructed. Later changes to the set are
        // not reflected in it.
        this.encoded = formatPairs(set);
        this.handler = handler;
    }

    /** Joins the pairs as "first/second" items separated by spaces. */
    public static String formatPairs(Set set) {
        StringBuilder sb = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            EntryPair entry = (EntryPair) it.next();
            sb.append(entry.first);
            sb.append('/');
            sb.append(entry.second);
            // Spaces go only between items. For example, {(a, b), (c, d)} gives "a/b c/d", and an
            // empty set gives "". The item order follows the set's iterator.
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }
}
