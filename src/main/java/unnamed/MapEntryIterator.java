/*
 * Walks an IndexedArrayMap by position and also acts as the Map.Entry for the current position, so
 * next returns the iterator itself and every returned entry changes as iteration moves on. next
 * sets entryValid and remove clears it, and the entry methods need it set. The end bound comes
 * from the map size at construction and is adjusted only by this iterator's own remove.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator implements Iterator, Map.Entry {
    public boolean entryValid;
    public final IndexedArrayMap map;
    public int lastIndex;
    public int index;

    public MapEntryIterator(IndexedArrayMap map) {
        this.map = map;
        // With size 3, lastIndex is 2, so next succeeds while index is -1, 0 or 1 and yields
        // positions 0, 1 and 2.
        this.lastIndex = map.size - 1;
        this.index = -1;
    }

    @Override
    public final boolean equals(Object other) {
        if (this.entryValid) {
            if (other instanceof Map.Entry) {
                Map.Entry entry = (Map.Entry) other;
                // Matches any Map.Entry implementation whose key and value equal, via
                // ObjectUtils.equal, those at the current position.
                if (ObjectUtils.equal(entry.getKey(), this.map.keyAt(this.index)) && ObjectUtils.equal(entry.getValue(), this.map.valueAt(this.index))) {
                    return true;
                }
            }

            return false;
        } else {
            ErrorHandler2.fail("This container does not support retaining Map.Entry objects");
            return false;
        }
    }

    @Override
    public final Object getKey() {
        if (entryValid) {
            return this.map.keyAt(this.index);
        } else {
            ErrorHandler2.fail("This container does not support retaining Map.Entry objects");
            return null;
        }
    }

    @Override
    public final Object getValue() {
        if (entryValid) {
            return this.map.valueAt(this.index);
        } else {
            ErrorHandler2.fail("This container does not support retaining Map.Entry objects");
            return null;
        }
    }

    @Override
    public final boolean hasNext() {
        int current = this.index;
        return current < this.lastIndex;
    }

    @Override
    public final int hashCode() {
        if (this.entryValid) {
            Object key = this.map.keyAt(this.index);
            Object value = this.map.valueAt(this.index);
            int valueHash = 0;
            int keyHash;
            if (key == null) {
                keyHash = 0;
            } else {
                keyHash = key.hashCode();
            }

            if (value != null) {
                valueHash = value.hashCode();
            }

            // Follows the Map.Entry hash rule: the key hash XOR the value hash, with null counting
            // as 0.
            return keyHash ^ valueHash;
        } else {
            ErrorHandler2.fail("This container does not support retaining Map.Entry objects");
            return 0;
        }
    }

    @Override
    public final Object next() {
        if (this.hasNext()) {
            this.index++;
            this.entryValid = true;
            return this;
        } else {
            IteratorErrors.noSuchElement();
            return null;
        }
    }

    @Override
    public final void remove() {
        if (this.entryValid) {
            // Both counters step back, so the next call to next returns this same index again and
            // the bound shrinks along with the map. Clearing entryValid blocks a second remove or
            // any entry access until next is called.
            this.map.removeAt(this.index);
            this.index--;
            this.lastIndex--;
            this.entryValid = false;
        } else {
            ErrorHandler2.illegalState();
        }
    }

    @Override
    public final Object setValue(Object value) {
        if (this.entryValid) {
            return this.map.setValueAt(this.index, value);
        } else {
            ErrorHandler2.fail("This container does not support retaining Map.Entry objects");
            return null;
        }
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.getKey());
        builder.append('=');
        builder.append(this.getValue());
        return builder.toString();
    }
}
