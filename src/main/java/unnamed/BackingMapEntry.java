/*
 * Presents one slot of an IndexedHashMap's parallel keys and values arrays as a Map.Entry. The
 * map's modCount is captured when the entry is made, and getKey, getValue and setValue throw
 * ConcurrentModificationException once the map has changed since then. setValue creates the values
 * array on first write, sized to match the keys array. equals and hashCode follow the Map.Entry
 * rules, so this entry compares with any other entry implementation.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;
import java.util.Objects;

public final class BackingMapEntry implements Map.Entry {
	public final IndexedHashMap backingMap;
	public final int expectedModCount;
	public final int index;

	public BackingMapEntry(IndexedHashMap backingMap, int index) {
		// Calling getClass() makes a null map throw NullPointerException here, before any field is
		// set.
		backingMap.getClass();
		this.backingMap = backingMap;
		this.index = index;
		this.expectedModCount = backingMap.modCount;
	}

	@Override
	public final boolean equals(Object obj) {
		if ((obj instanceof Map.Entry)) {
			Map.Entry entry = (Map.Entry) obj;
			return ParsedKey.areEqual(entry.getKey(), getKey()) && ParsedKey.areEqual(entry.getValue(), getValue());
		}
		return false;
	}

	@Override
	public final Object getKey() {
		checkNotModified();
		return this.backingMap.keys[this.index];
	}

	@Override
	public final Object getValue() {
		checkNotModified();
		Object[] values = this.backingMap.values;
		Objects.requireNonNull(values);
		return values[this.index];
	}

	@Override
	public final int hashCode() {
		int keyHash;
		int valueHash;
		Object key = getKey();
		if (key == null) {
			keyHash = 0;
		} else {
			keyHash = key.hashCode();
		}
		Object value = getValue();
		if (value == null) {
			valueHash = 0;
		} else {
			valueHash = value.hashCode();
		}
		// This is the Map.Entry hash, with null counted as 0. For example, a key hash of 6 and a
		// value hash of 3 give 6 ^ 3 = 5.
		return keyHash ^ valueHash;
	}

	@Override
	public final Object setValue(Object value) {
		checkNotModified();
		IndexedHashMap map = this.backingMap;
		map.checkIsMutable();
		Object[] values = map.values;
		// The values array may not exist until the first write, so it is created with the keys
		// array's length, which keeps this index valid.
		if (values == null) {
			int length = map.keys.length;
			if (length < 0) {
				ErrorHandler2.fail("capacity must be non-negative.");
				return null;
			}
			values = new Object[length];
			map.values = values;
		}
		int i = this.index;
		Object previous = values[i];
		values[i] = value;
		return previous;
	}

	@Override
	public final String toString() {
		return getKey() + "=" + getValue();
	}

	public final void checkNotModified() {
		if (this.backingMap.modCount != this.expectedModCount) {
			throw new ConcurrentModificationException("The backing map has been modified after this entry was obtained.");
		}
	}
}
