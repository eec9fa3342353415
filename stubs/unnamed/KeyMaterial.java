package unnamed;

/** Stand-in for the Google ads SDK's key material: no bytes. */
public final class KeyMaterial {
    public byte[] toBytes() {
        return new byte[0];
    }
}
