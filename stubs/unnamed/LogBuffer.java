package unnamed;

import java.util.ArrayDeque;

/** Stand-in for a library's char buffer pool: the pool. */
public final class LogBuffer {
    public static final LogBuffer instance = new LogBuffer();
    public int size;
    public final ArrayDeque<char[]> buffers = new ArrayDeque<>();
}
