/*
 * Runnable holding a ServiceHost and an integer kind; running it only dereferences the host's
 * delegate, so its one effect is a NullPointerException when that delegate is null.
 */
package unnamed;

import android.os.Bundle;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final ServiceHost owner;

    /**
     * The Bundle argument is not stored; only the kind and the host are kept.
     */
    public DeferredTask(ServiceHost serviceHost, Bundle bundle, int i) {
        this.kind = i;
        this.owner = serviceHost;
    }

    @Override
    public final void run() {
        // Every branch, default included, performs the same getClass() null check, so the kind
        // value does not change what run does.
        switch (this.kind) {
            case 0:
                this.owner.delegate.getClass();
                return;
            case 1:
                this.owner.delegate.getClass();
                return;
            case 2:
                this.owner.delegate.getClass();
                return;
            default:
                this.owner.delegate.getClass();
                return;
        }
    }

    /**
     * Kind is fixed at 2; the five integers and the Bundle are discarded.
     */
    public DeferredTask(ServiceHost serviceHost, int i, int i2, int i3, int i4, int i5, Bundle bundle) {
        this.kind = 2;
        this.owner = serviceHost;
    }
}
