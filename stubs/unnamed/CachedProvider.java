package unnamed;

/** Stand-in for Google's dagger-style cached provider used by UMP: gives back the object it was made with. */
public final class CachedProvider {
    public final Object value;

    private CachedProvider(Object value) {
        this.value = value;
    }

    public static CachedProvider of(Object value) {
        return new CachedProvider(value);
    }

    public Object get() {
        return value;
    }
}
