/*
 * Immutable list over the first length slots of a backing array, always starting at offset zero.
 * Reads are bounds-checked against length and reject null elements, and copyTo bulk-copies that
 * prefix.
 */
package unnamed;

import java.util.Objects;

public final class ArrayImmutableList extends ImmutableListBase {
    public static final ArrayImmutableList EMPTY;
    public final transient Object[] array;
    /**
     * Only the first length slots of array are list elements; any slots beyond are ignored.
     */
    public final transient int length;

    public ArrayImmutableList(final Object[] array, final int length) {
        super(0);
        this.array = array;
        this.length = length;
    }

    @Override
    public final Object[] internalArray() {
        return this.array;
    }

    @Override
    public final int getOffset() {
        return 0;
    }

    @Override
    public final int getLength() {
        return length;
    }

    @Override
    public final int size() {
        return length;
    }

    @Override
    public final Object get(int index) {
        BaseRequest.checkIndex(index, this.length);
        final Object o = this.array[index];
        // A null slot inside the range fails here rather than being returned.
        Objects.requireNonNull(o);
        return o;
    }

    @Override
    public final int copyTo(final Object[] array) {
        final Object[] source = this.array;
        final int length = this.length;
        // The target array must hold at least length slots, or arraycopy throws.
        System.arraycopy(source, 0, array, 0, length);
        return length;
    }

    static {
        EMPTY = new ArrayImmutableList(new Object[0], 0);
    }
}
