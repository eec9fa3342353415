package unnamed;

/** Stand-in for a media library's byte buffer: the bytes. */
public final class ParsableBytes {
    public final byte[] data;

    public ParsableBytes(int size) {
        data = new byte[size];
    }
}
