/*
 * Calling get() runs one of four actions on the stored target, chosen by id. The target's runtime
 * type must match the cast for that id, or a ClassCastException follows.
 */
package unnamed;

import java.util.UUID;

public final class ActionSupplier implements ValueSupplier {
    public final int id;
    public final Object target;

    public ActionSupplier(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override // unnamed.ValueSupplier
    public final Object get() {
        // Id 1 ignores the target and returns a new random UUID string. Any id other than 0, 1 or
        // 2 registers a StoreTask and returns Empty.INSTANCE.
        switch (this.id) {
            case 0:
                ((HostActivity) this.target).reportFullyDrawn();
                return null;
            case 1:
                UUID randomUUID = UUID.randomUUID();
                String uuid = randomUUID.toString();
                return uuid;
            case 2:
                return SelectionHelper.build((SelectionState) this.target);
            default:
                RegistryOwner registryOwner = (StoreProvider) this.target;
                registryOwner.getRegistry().register(new StoreTask(0, registryOwner));
                return Empty.INSTANCE;
        }
    }
}
