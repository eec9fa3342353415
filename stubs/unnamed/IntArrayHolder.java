package unnamed;

/** Stand-in for a media library's immutable int list: size and items. */
public final class IntArrayHolder {
    public static final IntArrayHolder EMPTY = new IntArrayHolder(new int[0], 0);
    public final int[] values;
    public final int size;

    public IntArrayHolder(int[] values, int size) {
        this.values = values;
        this.size = size;
    }

    public int get(int index) {
        return values[index];
    }
}
