/*
 * A read-only list over a shared array: it stores the array reference without copying and reports
 * itself as a partial view.
 */
package unnamed;

import java.util.Objects;

// A view of every second element of values, beginning at offset.
public final class OffsetArrayList extends BaseImmutableList {
    public final transient Object[] values;
    public final transient int offset;
    public final transient int length;

    public OffsetArrayList(Object[] values, int offset, int length) {
        this.values = values;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final Object get(int index) {
        // The index is checked against length, not against the array, so the caller must ensure
        // that offset + 2*(length-1) stays inside values.
        Checks.checkElementIndex(index, this.length);
        // With offset 1, index 2 reads values[5]. A null slot throws NullPointerException instead
        // of being returned.
        return Objects.requireNonNull(this.values[index + index + this.offset]);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
