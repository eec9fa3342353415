/*
 * Provides one shared supplier, built at class load, that wraps a new ConfigDefaults in an
 * InstanceHolder; get returns the holder's instance field cast to ConfigDefaults.
 */
package unnamed;

public final class SingletonSupplier implements ValueSupplier {

    public static final SingletonSupplier supplier;

    static {
        supplier = new SingletonSupplier();
    }

    public final InstanceHolder dependencyProvider;

    public SingletonSupplier() {
        ConfigDefaults defaults = new ConfigDefaults();
        this.dependencyProvider = new InstanceHolder(defaults);
    }

    @Override
    public final Object get() {
        return (ConfigDefaults) dependencyProvider.instance;
    }
}
