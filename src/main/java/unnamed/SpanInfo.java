/*
 * Immutable holder of an offset, a limit and a right-to-left flag. The two constructors differ
 * only in argument order, and EMPTY is the zero, left-to-right instance.
 */
package unnamed;

public final class SpanInfo
{
    public static final SpanInfo EMPTY = new SpanInfo(0, 0, false);
    public final boolean isRtl;
    public final int offset;
    public final int limit;

    public SpanInfo(int offset, int limit, boolean isRtl)
    {
        this.isRtl = isRtl;
        this.offset = offset;
        this.limit = limit;
    }

    public SpanInfo(int offset, boolean isRtl, int limit)
    {
        this.offset = offset;
        this.isRtl = isRtl;
        this.limit = limit;
    }

}
