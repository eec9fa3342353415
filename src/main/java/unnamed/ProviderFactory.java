/*
 * Deferred provider that builds one of two service types from a module's config and another
 * provider's instance. Which one it builds is fixed by the constructor used.
 */
package unnamed;

public final class ProviderFactory implements DeferredProvider
{
    public final int caseIndex;
    public final ModuleContainer module;
    public final ProviderRef inputProvider;

    public ProviderFactory(ModuleContainer module, InstanceProvider provider)
    {
        // The constructors differ only in argument order, which selects the case.
        caseIndex = 0;
        this.module = module;
        this.inputProvider = provider;
    }

    public ProviderFactory(InstanceProvider provider, ModuleContainer module)
    {
        caseIndex = 1;
        this.inputProvider = provider;
        this.module = module;
    }

    @Override
    public final Object get()
    {
        // Both cases check the config before building. Case 0 reads the config before calling the
        // provider, and case 1 calls the provider first.
        switch (caseIndex)
        {
        case 0:
            ConfigHolder config = (ConfigHolder) module.holder.config;
            BundleFactory.checkConfig(config);
            LifecycleSource lifecycle = (LifecycleSource) inputProvider.get();
            return new LifecycleBoundService(config, lifecycle);

        default:
            ProviderInput input = (ProviderInput) inputProvider.get();
            ConfigHolder config_b = (ConfigHolder) module.holder.config;
            BundleFactory.checkConfig(config_b);
            return new InputBoundService(input, config_b);
        }
    }
}
