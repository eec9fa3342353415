package unnamed;

/** Stand-in for a library's buffer pool limit: the limit. */
public final class BufferPool {
    public static final int maxSize = 131072;
}
