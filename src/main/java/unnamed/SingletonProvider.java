/*
 * Supplies one SharedInstance, created when the provider is built and held in a ValueHolder; get
 * returns that same object on every call, so all users of INSTANCE share it.
 */
package unnamed;

public final class SingletonProvider implements ValueProvider {
    public static final SingletonProvider INSTANCE = new SingletonProvider();
    public final ValueHolder cachedProvider;

    public SingletonProvider() {
        SharedInstance instance = new SharedInstance();
        this.cachedProvider = new ValueHolder(instance);
    }

    @Override
    public final Object get() {
        return (SharedInstance) this.cachedProvider.value;
    }
}
