package unnamed;

/** Stand-in for the Google ads SDK's key material: its bytes. */
public final class KeyMaterial {
    public byte[] bytes = new byte[0];

    public byte[] toBytes() {
        return bytes;
    }
}
