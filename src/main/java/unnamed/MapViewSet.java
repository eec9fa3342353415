/*
 * Presents one of several map or container types as a Set, with kind choosing which cast and
 * behavior applies. Kinds 1 to 4 treat elements as Map.Entry objects: contains compares the
 * entry's value with a lookup by its key, and add and remove go straight to the backing map. Kind
 * 0 and any other kind get size and an iterator only and fall back to AbstractSet for everything
 * else. That fallback works through the iterator.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapViewSet extends AbstractSet {
    /**
     * Must match the runtime type of backing; every method casts backing according to this value.
     */
    public final int kind;
    public final Object backing;

    public MapViewSet (int kind, Object backing) {
        this.kind = kind;
        this.backing = backing;
    }

    /**
     * Kind 0 and unlisted kinds read a count field directly rather than calling size().
     */
    @Override
    public final int size() {
        int kind = this.kind;
        Object backing = this.backing;
        switch (kind) {
            case 0: return ((CompactMap) backing).count;
            case 1: return ((SortedListMap) backing).size();
            case 2: return ((SortedPairMap) backing).size();
            case 3: return ((SortedSlotMap) backing).size();
            case 4: return ((SortedEntryArrayMap) backing).size();
            default: return ((CountedContainer) backing).count;
        }
    }

    public Iterator iterator() {
        int kind = this.kind;
        Object backing = this.backing;
        switch (kind) {
            case 0:
                return new MapEntryIterator((CompactMap) backing);
            case 1:
                return new EntryIterator((SortedListMap) backing);
            case 2:
                return new EntryIterator((SortedPairMap) backing);
            case 3:
                return new EntryIterator((SortedSlotMap) backing);
            case 4:
                return new EntryIterator((SortedEntryArrayMap) backing);
            default:
                // Kinds 5 and above iterate through this set itself rather than through backing.
                return new SetIterator(this, 5);
        }
    }

    /**
     * Kind 0 and unlisted kinds clear through AbstractCollection, which removes element by element
     * via the iterator.
     */
    public void clear() {
        int kind = this.kind;
        Object backing = this.backing;
        switch (kind) {
            case 1:
                ((SortedListMap) backing).clear();
                break;
            case 2:
                ((SortedPairMap) backing).clear();
                break;
            case 3:
                ((SortedSlotMap) backing).clear();
                break;
            case 4:
                ((SortedEntryArrayMap) backing).clear();
                break;
            default:
                super.clear();
                break;
        }
    }

    /**
     * For kinds 1 to 4 the argument must be a Map.Entry, or the cast throws.
     */
    public boolean contains(Object obj) {
        int kind = this.kind;
        Object backing = this.backing;
        switch (kind) {
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                Object value1 = entry.getKey();
                Object value2a = ((SortedListMap) backing).get(value1);
                Object value2b = entry.getValue();
                // True when the stored value equals the entry's value, or both are the same
                // reference, null included.
                return value2a == value2b || (value2a != null && value2a.equals(value2b));
            case 2:
                entry = (Map.Entry) obj;
                value1 = entry.getKey();
                value2a = ((SortedPairMap) backing).get(value1);
                value2b = entry.getValue();
                return value2a == value2b || (value2a != null && value2a.equals(value2b));
            case 3:
                entry = (Map.Entry) obj;
                value1 = entry.getKey();
                value2a = ((SortedSlotMap) backing).get(value1);
                value2b = entry.getValue();
                return value2a == value2b || (value2a != null && value2a.equals(value2b));
            case 4:
                entry = (Map.Entry) obj;
                value1 = entry.getKey();
                value2a = ((SortedEntryArrayMap) backing).get(value1);
                value2b = entry.getValue();
                return value2a == value2b || (value2a != null && value2a.equals(value2b));
            default:
                // AbstractCollection.contains scans the iterator using equals.
                return super.contains(obj);
        }
    }

    /**
     * For kinds 1 to 4 the key must be Comparable, or the cast throws. An already present equal
     * mapping returns false without writing.
     */
    public boolean add(Object obj) {
        int kind = this.kind;
        boolean value;
        Object backing = this.backing;
        switch (kind) {
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                if (!contains(entry)) {
                    Comparable key = (Comparable) entry.getKey();
                    Object value2 = entry.getValue();
                    ((SortedListMap) backing).putEntry(key, value2);
                    value = true;
                } else {
                    value = false;
                }
                break;
            case 2:
                entry = (Map.Entry) obj;
                if (!contains(entry)) {
                    Comparable key = (Comparable) entry.getKey();
                    Object value2 = entry.getValue();
                    ((SortedPairMap) backing).putEntry(key, value2);
                    value = true;
                } else {
                    value = false;
                }
                break;
            case 3:
                entry = (Map.Entry) obj;
                if (!contains(entry)) {
                    Comparable key = (Comparable) entry.getKey();
                    Object value2 = entry.getValue();
                    ((SortedSlotMap) backing).putEntry(key, value2);
                    value = true;
                } else {
                    value = false;
                }
                break;
            case 4:
                entry = (Map.Entry) obj;
                if (!contains(entry)) {
                    Comparable key = (Comparable) entry.getKey();
                    Object value2 = entry.getValue();
                    ((SortedEntryArrayMap) backing).putEntry(key, value2);
                    value = true;
                } else {
                    value = false;
                }
                break;
            default:
                value = super.add(obj);
                // AbstractCollection.add throws UnsupportedOperationException, so kind 0 and
                // unlisted kinds reject additions.
                break;
        }
        return value;
    }

    /**
     * Removes a key only when its current value equals the entry's value; a mismatched value
     * leaves the map unchanged and returns false.
     */
    public boolean remove(Object obj) {
        int kind = this.kind;
        boolean value;
        Object backing = this.backing;
        switch (kind) {
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                if (contains(entry)) {
                    Object key = entry.getKey();
                    ((SortedListMap) backing).remove(key);
                    value = true;
                } else {
                    value = false;
                }
                break;
            case 2:
                entry = (Map.Entry) obj;
                if (contains(entry)) {
                    Object key = entry.getKey();
                    ((SortedPairMap) backing).remove(key);
                    value = true;
                } else {
                    value = false;
                }
                break;
            case 3:
                entry = (Map.Entry) obj;
                if (contains(entry)) {
                    Object key = entry.getKey();
                    ((SortedSlotMap) backing).remove(key);
                    value = true;
                } else {
                    value = false;
                }
                break;
            case 4:
                entry = (Map.Entry) obj;
                if (contains(entry)) {
                    Object key = entry.getKey();
                    ((SortedEntryArrayMap) backing).remove(key);
                    value = true;
                } else {
                    value = false;
                }
                break;
            default:
                // AbstractCollection.remove finds the element through the iterator and removes it
                // with the iterator's remove.
                value = super.remove(obj);
                break;
        }
        return value;
    }
}
