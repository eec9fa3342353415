package unnamed;

/** Stand-in for the ads SDK's signal hash encoder: gives no bytes. */
public final class HashEncoder {
    public HashEncoder(int kind) {
    }

    public byte[] encode(String text) {
        return new byte[0];
    }
}
