/*
 * An insertion-ordered hash map that can be frozen: every mutator first calls checkMutable, which
 * throws UnsupportedOperationException once mutable is false. put and putAll reject null keys and
 * values by dereferencing them. equals and hashCode treat byte[] values, and byte[] keys in
 * hashCode, by content rather than identity, so maps holding equal byte arrays compare and hash
 * alike.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ImmutableLinkedMap extends LinkedHashMap {
    public static final ImmutableLinkedMap EMPTY;
    public boolean mutable;

    static {
        ImmutableLinkedMap emptyLinkedMap = new ImmutableLinkedMap();
        EMPTY = emptyLinkedMap;
        // EMPTY is frozen right after construction, so the shared instance can never gain entries.
        emptyLinkedMap.mutable = false;
    }

    public ImmutableLinkedMap() {
        mutable = true;
    }

    /**
     * This constructor leaves mutable at its default false, so the copy rejects later mutation.
     */
    public ImmutableLinkedMap(Map map) {
        super(map);
    }

    public final void checkMutable() {
        if (mutable) return;
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public Set entrySet() {
        // An empty map hands out the shared empty set instead of its own entry view.
        return isEmpty() ? Collections.EMPTY_SET : super.entrySet();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Map))
            return false;
        Map other = (Map) obj;
        if (this == other)
            return true;
        if (size() != other.size())
            return false;
        // Values are never null here because put rejects them, and a byte[] value matches another
        // byte[] by content.
        for (Map.Entry e : (Set<Map.Entry>) entrySet()) {
            if (!other.containsKey(e.getKey()))
                return false;
            Object value = e.getValue(), otherValue = other.get(e.getKey());
            if (value instanceof byte[] && otherValue instanceof byte[]) {
                if (!Arrays.equals((byte[]) value, (byte[]) otherValue))
                    return false;
            } else {
                if (!value.equals(otherValue))
                    return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (Map.Entry e : (Set<Map.Entry>) entrySet()) {
            Object key = e.getKey();
            int keyHash;
            if (key instanceof byte[]) {
                // byte array hash seeded with its length, never 0
                byte[] bytes = (byte[]) key;
                // For {1} this gives 1*31+1 = 32; an empty array gives 0, which becomes 1.
                keyHash = bytes.length;
                for (byte b : bytes)
                    keyHash = keyHash * 31 + b;
                if (keyHash == 0)
                    keyHash = 1;
            } else
                keyHash = key.hashCode();
            Object value = e.getValue();
            int valueHash;
            if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                valueHash = bytes.length;
                for (byte b : bytes)
                    valueHash = valueHash * 31 + b;
                if (valueHash == 0)
                    valueHash = 1;
            } else
                valueHash = value.hashCode();
            // Summing the per-entry key ^ value hashes makes the result independent of iteration
            // order.
            hash += keyHash ^ valueHash;
        }
        return hash;
    }

    @Override
    public Object put(Object key, Object value) {
        checkMutable();
        key.getClass();
        value.getClass();
        return super.put(key, value);
    }

    @Override
    public void putAll(Map m) {
        checkMutable();
        for (Object key : m.keySet()) {
            key.getClass();
            m.get(key).getClass();
        }
        super.putAll(m);
    }

    @Override
    public Object remove(Object key) {
        checkMutable();
        return super.remove(key);
    }
}
