/*
 * Keeps a map from long keys to objects in two parallel arrays. Keys are held sorted, so lookups
 * go through jj0.c: a non-negative result is a slot, and its complement is the insertion point.
 * Entries whose value is the marker ko4.a count as removed. While mGarbage is set, append, insert,
 * size, keyAt and valueAt first compact the live entries to the front. Capacity grows in steps
 * sized so that length*8 fits 2^k-12 bytes.
 */
package unnamed;

import java.util.Arrays;

public final class LongSparseMap implements Cloneable {
    /**
     * Only the first mSize slots are in use, and their keys are in ascending order.
     */
    public long[] mKeys;
    public Object[] mValues;
    /**
     * When set, some slots below mSize may hold ko4.a.
     */
    public boolean mGarbage = false;
    public int mSize;

    public LongSparseMap() {
        // Smallest allocation-friendly size that holds 80 bytes
        int n = 80;
        // The first step that fits is 2^7-12 = 116 bytes, so both arrays start with 116/8 = 14
        // slots.
        for (int n2 = 4; n2 < 32; ++n2) {
            final int n3 = (1 << n2) - 12;
            if (80 <= n3) {
                n = n3;
                break;
            }
        }
        n /= 8;
        this.mKeys = new long[n];
        this.mValues = new Object[n];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T) t;
    }

    public final void append(final long n, final Long n2) {
        final int mSize = this.mSize;
        // A key that is not greater than the current last key cannot be appended at the end, so it
        // goes through the sorted insert.
        if (mSize != 0 && n <= this.mKeys[mSize - 1]) {
            this.insert(n, n2);
            return;
        }
        // Compaction runs only when the arrays are full. It copies each live pair down to slot i
        // and nulls the old value slot. For example, values [a, marker, b] become [a, b] with
        // mSize 2.
        if (this.mGarbage && mSize >= this.mKeys.length) {
            final long[] mKeys = this.mKeys;
            final Object[] mValues = this.mValues;
            int i = 0;
            for (int j = 0; j < mSize; ++j) {
                final Object o = mValues[j];
                if (o != ko4.a) {
                    if (j != i) {
                        mKeys[i] = mKeys[j];
                        mValues[i] = o;
                        mValues[j] = null;
                    }
                    ++i;
                }
            }
            this.mGarbage = false;
            this.mSize = i;
        }
        final int mSize2 = this.mSize;
        if (mSize2 >= this.mKeys.length) {
            // Growing from 14 full slots needs 15*8 = 120 bytes. 116 is too small, so 244 is used,
            // and 244/8 gives 30 slots.
            int needed = (mSize2 + 1) * 8;
            for (int n3 = 4; n3 < 32; ++n3) {
                final int n4 = (1 << n3) - 12;
                if (needed <= n4) {
                    needed = n4;
                    break;
                }
            }
            final int newLength = needed / 8;
            this.mKeys = Arrays.copyOf(this.mKeys, newLength);
            this.mValues = Arrays.copyOf(this.mValues, newLength);
        }
        this.mKeys[mSize2] = n;
        this.mValues[mSize2] = n2;
        this.mSize = mSize2 + 1;
    }

    public final void clear() {
        // Only value references are released. The keys stay in place but fall outside mSize.
        for (int mSize = this.mSize, i = 0; i < mSize; ++i) {
            this.mValues[i] = null;
        }
        this.mSize = 0;
        this.mGarbage = false;
    }

    @Override
    public final LongSparseMap clone() {
        try {
            final LongSparseMap longSparseMap = (LongSparseMap) super.clone();
            // The clone gets its own arrays, so later changes to either map do not affect the
            // other. The stored values themselves are shared.
            longSparseMap.mKeys = this.mKeys.clone();
            longSparseMap.mValues = this.mValues.clone();
            return longSparseMap;
        }
        catch (Throwable t) {
            // rethrow turns any Throwable into an unchecked throw without wrapping it.
            throw rethrow(t);
        }
    }

    public final Object get(final long n) {
        // Both a missing key and a removed entry give null.
        final int c = jj0.c(this.mKeys, this.mSize, n);
        if (c >= 0) {
            final Object o = this.mValues[c];
            if (o != ko4.a) {
                return o;
            }
        }
        return null;
    }

    public final Object getOrMinusOne(final long n) {
        final int c = jj0.c(this.mKeys, this.mSize, n);
        if (c >= 0) {
            final Object o = this.mValues[c];
            if (o != ko4.a) {
                return o;
            }
        }
        // The fallback is a boxed Long -1, not null.
        return -1L;
    }

    public final long keyAt(final int n) {
        if (n >= 0 && n < this.mSize) {
            if (this.mGarbage) {
                final int mSize = this.mSize;
                final long[] mKeys = this.mKeys;
                final Object[] mValues = this.mValues;
                int i = 0;
                for (int j = 0; j < mSize; ++j) {
                    final Object o = mValues[j];
                    if (o != ko4.a) {
                        if (j != i) {
                            mKeys[i] = mKeys[j];
                            mValues[i] = o;
                            mValues[j] = null;
                        }
                        ++i;
                    }
                }
                this.mGarbage = false;
                this.mSize = i;
            }
            return this.mKeys[n];
        }
        // An index outside 0..mSize-1 is passed to u80.e with a message, and then 0 is returned.
        u80.e(nu0.j(n, "Expected index to be within 0..size()-1, but was "));
        return 0L;
    }

    public final void insert(final long n, final Object o) {
        final Object a = ko4.a;
        final int c = jj0.c(this.mKeys, this.mSize, n);
        // An existing key keeps its slot, and only its value is replaced.
        if (c >= 0) {
            this.mValues[c] = o;
            return;
        }
        final int index = ~c;
        final int mSize2 = this.mSize;
        // A removed entry sitting exactly at the insertion point is reused, so nothing needs to
        // shift.
        if (index < mSize2 && this.mValues[index] == a) {
            this.mKeys[index] = n;
            this.mValues[index] = o;
            return;
        }
        int i = index;
        if (this.mGarbage) {
            // After compaction the slots move, so the insertion point is searched again.
            if (this.mSize >= this.mKeys.length) {
                final int mSize3 = this.mSize;
                final long[] mKeys = this.mKeys;
                final Object[] mValues = this.mValues;
                int n3 = 0;
                for (int j = 0; j < mSize3; ++j) {
                    final Object o2 = mValues[j];
                    if (o2 != a) {
                        if (j != n3) {
                            mKeys[n3] = mKeys[j];
                            mValues[n3] = o2;
                            mValues[j] = null;
                        }
                        ++n3;
                    }
                }
                this.mGarbage = false;
                this.mSize = n3;
                i = ~jj0.c(this.mKeys, n3, n);
            }
        }
        final int mSize4 = this.mSize;
        if (mSize4 >= this.mKeys.length) {
            int needed = (mSize4 + 1) * 8;
            for (int n4 = 4; n4 < 32; ++n4) {
                final int n5 = (1 << n4) - 12;
                if (needed <= n5) {
                    needed = n5;
                    break;
                }
            }
            final int newLength = needed / 8;
            this.mKeys = Arrays.copyOf(this.mKeys, newLength);
            this.mValues = Arrays.copyOf(this.mValues, newLength);
        }
        // Entries from i up are moved one slot higher to open slot i. For example, keys [2,5,9]
        // with 7 inserted give i=2 and one moved entry, which yields [2,5,7,9].
        final int n6 = this.mSize - i;
        if (n6 != 0) {
            final long[] mKeys2 = this.mKeys;
            final int next = i + 1;
            System.arraycopy(mKeys2, i, mKeys2, next, n6);
            final Object[] mValues2 = this.mValues;
            ua.Q(next, i, this.mSize, mValues2, mValues2);
        }
        this.mKeys[i] = n;
        this.mValues[i] = o;
        ++this.mSize;
    }

    public final int size() {
        // size() compacts first, so the count excludes removed entries.
        if (this.mGarbage) {
            final int mSize = this.mSize;
            final long[] mKeys = this.mKeys;
            final Object[] mValues = this.mValues;
            int i = 0;
            for (int j = 0; j < mSize; ++j) {
                final Object o = mValues[j];
                if (o != ko4.a) {
                    if (j != i) {
                        mKeys[i] = mKeys[j];
                        mValues[i] = o;
                        mValues[j] = null;
                    }
                    ++i;
                }
            }
            this.mGarbage = false;
            this.mSize = i;
        }
        return this.mSize;
    }

    public final Object valueAt(final int n) {
        if (n >= 0 && n < this.mSize) {
            if (this.mGarbage) {
                final int mSize = this.mSize;
                final long[] mKeys = this.mKeys;
                final Object[] mValues = this.mValues;
                int i = 0;
                for (int j = 0; j < mSize; ++j) {
                    final Object o = mValues[j];
                    if (o != ko4.a) {
                        if (j != i) {
                            mKeys[i] = mKeys[j];
                            mValues[i] = o;
                            mValues[j] = null;
                        }
                        ++i;
                    }
                }
                this.mGarbage = false;
                this.mSize = i;
            }
            return this.mValues[n];
        }
        u80.e(nu0.j(n, "Expected index to be within 0..size()-1, but was "));
        return null;
    }

    @Override
    public final String toString() {
        // Calling size() here compacts the arrays, so the loop below sees only live entries.
        if (this.size() <= 0) {
            return "{}";
        }
        // Each entry is estimated at 28 characters.
        final StringBuilder sb = new StringBuilder(this.mSize * 28);
        sb.append('{');
        for (int mSize = this.mSize, i = 0; i < mSize; ++i) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(this.keyAt(i));
            sb.append('=');
            final Object value = this.valueAt(i);
            if (value != sb) {
                sb.append(value);
            }
            else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
