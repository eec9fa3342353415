package unnamed;

/** Stand-in for the Google ads SDK's key holder: holds no key. */
public final class KeyHolder {
    public Object getKey() {
        return null;
    }
}
