/*
 * Process-wide singleton that supplies one SizeConfig, created with the holder and returned by get
 * through an InstanceSupplier; warmUp forces that creation early.
 */
package unnamed;

public final class SettingsHolder implements ValueSupplier {
    public static final SettingsHolder INSTANCE = new SettingsHolder();
    public final InstanceSupplier settings;

    public SettingsHolder() {
        settings = new InstanceSupplier(new SizeConfig());
    }

    public static void warmUp() {
        INSTANCE.get();
    }

    @Override
    public final SizeConfig get() {
        return (SizeConfig) settings.instance;
    }
}
