/*
 * Base for sets that never change after construction. fromArray deduplicates an element array
 * through an open-addressed hash table and returns the smallest fitting form: the shared empty
 * set, a SingleElementSet, or a RegularImmutableSet holding the distinct elements in first-seen
 * order. chooseTableSize keeps the table at most about 70% full, which leaves empty slots so
 * probing always ends. equals compares with any Set by size and containment.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

public abstract class ImmutableSet extends ImmutableCollectionBase implements Set {
    public transient ImmutableSequence cachedAsList;

    /**
     * Returns a power of two whose 70% is at least size, doubling from the highest power of two in
     * size - 1. For size 5, highestOneBit(4) = 4 doubles to 8, and 8 * 0.7 = 5.6 >= 5 gives 8;
     * size 6 needs 16.
     */
    public static int chooseTableSize(int size) {
        int max = Math.max(size, 2);
        if (max < 751619276) {
            int highestOneBit = Integer.highestOneBit(max - 1);
            do {
                highestOneBit += highestOneBit;
            } while (((double) highestOneBit) * 0.7d < ((double) max));
            return highestOneBit;
        } else if (max < 1073741824) {
            return 1073741824;
        } else {
            Failures.raiseArgument("collection too large");
            return 0;
        }
    }

    /**
     * Rewrites elements in place: distinct elements move to the front and the rest of the first
     * count slots are nulled. For {a, b, a} with count 3 the table gets 8 slots and two distinct
     * elements remain. chooseTableSize(2) = 4 is not below 4, so a RegularImmutableSet with mask 7
     * is returned.
     */
    public static ImmutableSet fromArray(Object[] elements, int count) {
        int index = 0;
        if (count == 0) {
            return RegularImmutableSet.EMPTY;
        }
        if (count != 1) {
            int tableSize = chooseTableSize(count);
            Object[] table = new Object[tableSize];
            int mask = tableSize - 1;
            int unique = 0;
            int hash = 0;
            while (index < count) {
                Object element = elements[index];
                if (element != null) {
                    int hashCode = element.hashCode();
                    // The hash code is mixed before masking so that codes differing only in high
                    // bits still spread over slots; collisions step to the next slot.
                    int probe = (int) (Integer.rotateLeft((int) (((long) hashCode) * -862048943), 15) * 461845907);
                    while (true) {
                        int slot = probe & mask;
                        Object existing = table[slot];
                        if (existing == null) {
                            elements[unique] = element;
                            table[slot] = element;
                            // hash sums the codes of distinct elements only, matching the Set hash
                            // contract.
                            hash += hashCode;
                            unique++;
                            break;
                        } else if (existing.equals(element)) {
                            break;
                        } else {
                            probe++;
                        }
                    }
                    index++;
                } else {
                    // A null element stops the build and reports its index through
                    // Checks.nullPointer.
                    Checks.nullPointer(TextUtil.concat(index, "at index "));
                    return null;
                }
            }
            Arrays.fill(elements, unique, count, (Object) null);
            if (unique == 1) {
                Object single = elements[0];
                Objects.requireNonNull(single);
                return new SingleElementSet(single);
            } else if (chooseTableSize(unique) < (tableSize / 2) * 1) {
                return fromArray(elements, unique);
            } else {
                if (unique < 3) {
                    // Small results get a trimmed copy of the array; larger ones keep the caller's
                    // array with trailing nulls past unique.
                    elements = Arrays.copyOf(elements, unique);
                }
                return new RegularImmutableSet(hash, mask, unique, elements, table);
            }
        } else {
            Object single = elements[0];
            Objects.requireNonNull(single);
            return new SingleElementSet(single);
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Two RegularImmutableSets with different stored hashes cannot be equal, so they are
        // rejected before the element-by-element check.
        if ((object instanceof ImmutableSet) && (this instanceof RegularImmutableSet) && (object instanceof RegularImmutableSet) && hashCode() != object.hashCode()) {
            return false;
        }
        if (object == this) {
            return true;
        }
        if (!(object instanceof Set)) {
            return false;
        }
        Set set = (Set) object;
        // A set whose contains rejects nulls or foreign types is treated as unequal instead of
        // letting the exception escape.
        try {
            if (size() != set.size() || !containsAll(set)) {
                return false;
            }
            return true;
        } catch (NullPointerException | ClassCastException unused) {
            return false;
        }
    }

    @Override
    public abstract int hashCode();

    public ImmutableSet(int i) {
        super(i);
    }
}
