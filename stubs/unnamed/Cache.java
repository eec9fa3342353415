package unnamed;

/** Stand-in for Google's dagger DoubleCheck used by UMP: gives the delegate's object. */
public final class Cache {
    public CachedProvider delegate;

    public Object get() {
        return delegate.get();
    }
}
