/*
 * Always returns the shared empty set, which is immutable, so callers cannot add to it.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public abstract class IntArraySets {
    public static Set<int[]> createSet() {
        return Collections.emptySet();
    }
}
