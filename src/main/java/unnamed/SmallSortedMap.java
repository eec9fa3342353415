/*
 * Sorted map tuned for few entries: up to 16 entries sit in a key-ordered array searched by binary
 * search, and the rest go to a TreeMap overflow created on first need. putEntry, removeAt and
 * binarySearch together keep every array key below every overflow key and the array full whenever
 * the overflow holds anything, so pushing the largest array entry out and pulling the smallest
 * overflow entry in preserves order. Keys must be Comparable, and every mutating method first
 * calls checkMutable. The entry set is a lazily cached MapViewSet built over this map.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

final class SortedArrayMap extends AbstractMap {
    public static final int DEFAULT_FLAGS;
    public Object[] entries;
    public int arraySize;
    /**
     * Starts as the shared empty map and is swapped for a TreeMap by ensureOverflowMap;
     * descendingOverflow is that TreeMap's reverse view.
     */
    public Map overflow;
    public Map descendingOverflow;
    public boolean immutable;
    public volatile MapViewSet entrySetCache;

    @Override
    public final int size() {
        return this.arraySize + this.overflow.size();
    }

    @Override
    public final Object get(final Object o) {
        Comparable comparable = (Comparable) o;
        final int binarySearch = this.binarySearch(comparable);
        if (binarySearch >= 0) {
            return ((SortedArrayEntry) this.entries[binarySearch]).value;
        }
        return this.overflow.get(comparable);
    }

    @Override
    public final Object put(final Object key, final Object value) {
        return this.putEntry((Comparable) key, value);
    }

    public final Object putEntry(final Comparable comparable, final Object value) {
        this.checkMutable();
        final int binarySearch = this.binarySearch(comparable);
        if (binarySearch >= 0) {
            // An existing key keeps its array slot and only the entry's value is replaced.
            return ((SortedArrayEntry) this.entries[binarySearch]).setValue(value);
        }
        this.checkMutable();
        if (this.entries == null) {
            this.entries = new Object[16];
        }
        final int i = -(binarySearch + 1);
        // An insertion point past the last slot means the key is larger than all 16 array keys, so
        // it belongs in the overflow.
        if (i >= 16) {
            return this.ensureOverflowMap().put(comparable, value);
        }
        // A full array pushes its last entry into the overflow map
        if (arraySize == 16) {
            final SortedArrayEntry last = (SortedArrayEntry) this.entries[15];
            this.arraySize = 15;
            this.ensureOverflowMap().put(last.key, last.value);
        }
        // Shifts slots i through 14 right by one and overwrites slot 15, whose entry was already
        // moved to the overflow when the array was full; with i = 3 this moves 12 slots.
        System.arraycopy(this.entries, i, this.entries, i + 1, 15 - i);
        this.entries[i] = new SortedArrayEntry(this, comparable, value);
        ++this.arraySize;
        return null;
    }

    public final SortedMap ensureOverflowMap() {
        this.checkMutable();
        // Collections.EMPTY_MAP cannot be written to, so the first overflow write installs a
        // TreeMap and its descending view.
        if (this.overflow.isEmpty() && !(this.overflow instanceof TreeMap)) {
            this.overflow = new TreeMap();
            this.descendingOverflow = ((TreeMap) this.overflow).descendingMap();
        }
        return (SortedMap) this.overflow;
    }

    // Returns the index of the key, or -(insertion point + 1) when it is absent
    public final int binarySearch(final Comparable key) {
        int compareTo = 0;
        // Checks the last entry first so keys arriving in ascending order are placed without a
        // full search: with 3 entries a larger key returns -4, meaning insertion point 3. An empty
        // array returns -1.
        int i = this.arraySize - 1;
        if (i >= 0) {
            compareTo = key.compareTo(((SortedArrayEntry) this.entries[i]).key);
            if (compareTo > 0) {
                return -(i + 2);
            }
            if (compareTo == 0) {
                return i;
            }
        }
        compareTo = 0;
        while (compareTo <= i) {
            final int n = compareTo + i >>> 1;
            final int compareTo2 = key.compareTo(((SortedArrayEntry) this.entries[n]).key);
            if (compareTo2 < 0) {
                i = n - 1;
            }
            else {
                if (compareTo2 <= 0) {
                    return n;
                }
                compareTo = n + 1;
            }
        }
        return -(compareTo + 1);
    }

    public final Object removeAt(final int n) {
        this.checkMutable();
        final Object value = ((SortedArrayEntry) this.entries[n]).value;
        System.arraycopy(this.entries, n + 1, this.entries, n, this.arraySize - n - 1);
        --this.arraySize;
        // Refill the freed slot with the smallest overflow entry
        if (!this.overflow.isEmpty()) {
            // The TreeMap iterates in ascending order, so its first entry is the smallest overflow
            // key, which exceeds every array key and therefore fits in the last slot.
            final Iterator iterator = this.ensureOverflowMap().entrySet().iterator();
            final Map.Entry entry = (Map.Entry) iterator.next();
            this.entries[this.arraySize] = new SortedArrayEntry(this, (Comparable) entry.getKey(), entry.getValue());
            ++this.arraySize;
            iterator.remove();
        }
        return value;
    }

    public final void checkMutable() {
        if (!this.immutable) {
            return;
        }
        ExceptionUtil.throwUnsupported();
    }

    @Override
    public final Set entrySet() {
        if (this.entrySetCache == null) {
            this.entrySetCache = new MapViewSet(4, this);
        }
        return this.entrySetCache;
    }

    public final SortedArrayEntry entryAt(final int n) {
        // Checks against the live entry count rather than the array's 16 slots.
        if (n >= this.arraySize) {
            throw new ArrayIndexOutOfBoundsException(n);
        }
        return (SortedArrayEntry) this.entries[n];
    }

    public final Set overflowEntrySet() {
        if (this.overflow.isEmpty()) {
            return Collections.emptySet();
        }
        return this.overflow.entrySet();
    }

    @Override
    public final boolean containsKey(final Object o) {
        Comparable comparable = (Comparable) o;
        return this.binarySearch(comparable) >= 0 || this.overflow.containsKey(comparable);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SortedArrayMap)) {
            return super.equals(o);
        }
        final SortedArrayMap other = (SortedArrayMap) o;
        final int size = this.size();
        if (size != other.size()) {
            return false;
        }
        final int arraySize = this.arraySize;
        if (arraySize != other.arraySize) {
            // Equal sizes with a different array split mean entries sit in different places, so
            // only a full entry-set comparison can decide.
            return this.entrySet().equals(other.entrySet());
        }
        for (int i = 0; i < arraySize; ++i) {
            if (!this.entryAt(i).equals(other.entryAt(i))) {
                return false;
            }
        }
        if (arraySize != size) {
            return this.overflow.equals(other.overflow);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int n = 0;
        for (int i = 0; i < this.arraySize; ++i) {
            n += ((SortedArrayEntry) this.entries[i]).hashCode();
        }
        if (this.overflow.size() > 0) {
            // Map.hashCode sums entry hashes, so adding the overflow's hash keeps this a sum over
            // all entries, as AbstractMap does.
            n += this.overflow.hashCode();
        }
        return n;
    }

    @Override
    public final Object remove(final Object o) {
        this.checkMutable();
        final Comparable comparable = (Comparable) o;
        final int binarySearch = this.binarySearch(comparable);
        if (binarySearch >= 0) {
            return this.removeAt(binarySearch);
        }
        // Skips the overflow lookup while it is still the empty placeholder.
        if (this.overflow.isEmpty()) {
            return null;
        }
        return this.overflow.remove(comparable);
    }

    @Override
    public final void clear() {
        this.checkMutable();
        if (this.arraySize != 0) {
            // Dropping the array makes the next put allocate a fresh 16-slot array.
            this.entries = null;
            this.arraySize = 0;
        }
        if (!this.overflow.isEmpty()) {
            this.overflow.clear();
        }
    }

    public SortedArrayMap() {
        this.overflow = Collections.EMPTY_MAP;
        this.descendingOverflow = Collections.EMPTY_MAP;
    }

    static {
        DEFAULT_FLAGS = 0;
    }
}
