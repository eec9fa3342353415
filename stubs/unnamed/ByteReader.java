package unnamed;

import java.io.IOException;

/** Stand-in for a media library's input: the read call. */
public interface ByteReader {
    boolean readFully(byte[] target, int offset, int length, boolean allowEnd) throws IOException;
}
