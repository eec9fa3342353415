package unnamed;

/** Stand-in for the Google ads SDK's key holder: holds a key. */
public final class KeyHolder {
    public Object key;

    public Object getKey() {
        return key;
    }
}
