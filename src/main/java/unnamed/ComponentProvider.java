/*
 * Supplies one object per provide call from a ProviderModule, chosen by the kind number fixed at
 * construction. Kinds 0, 3 and 4 build a new wrapper from the module's context, and kinds 0 and 4
 * also pass its client version, on every call. Kinds 1 and 2 return the module's own context or
 * weak reference after passing it to checkNotNull. Kind 5 returns a description string from the
 * shared AppState runtime.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ComponentProvider implements DeferredProvider {
    public final int kind;
    public final ProviderModule source;

    public ComponentProvider(ProviderModule source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    // The kind selects which dependency of the module is supplied.
    @Override
    public final Object provide() {
        switch (this.kind) {
            case 0:
                return new VersionedComponent(this.source.context, this.source.clientVersion);
            case 1:
                Context context = this.source.context;
                BundleFactory.checkNotNull(context);
                return context;
            case 2:
                WeakReference weakReference = this.source.reference;
                BundleFactory.checkNotNull(weakReference);
                return weakReference;
            case 3:
                return new ContextComponent(this.source.context);
            case 4:
                return new VersionedService(this.source.context, this.source.clientVersion);
            case 5:
                RuntimeHelper runtime = AppState.INSTANCE.runtime;
                String description = runtime.describe(this.source.context, this.source.clientVersion.version);
                BundleFactory.checkNotNull(description);
                return description;
            // Any kind outside 0 to 5 returns the module's fallback unchecked.
            default:
                return this.source.fallback;
        }
    }
}
