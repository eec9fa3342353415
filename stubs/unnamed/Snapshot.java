/*
 * fetch gives a future already completed with null, whatever kind is passed, while the constructor
 * and disconnect do nothing.
 */
package unnamed;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/** Stand-in for Google's ads/UMP settings snapshot: fetches nothing. */
public final class Snapshot {
    public final Object lock = new Object();
    public Object client;
    public CacheService service;

    public Snapshot(Object context, Object contextProvider, Object appProvider, Object loader, Object cache, Object executor) {
    }

    public void disconnect() {
    }

    public ListenableFuture fetch(int kind) {
        return Futures.immediateFuture(null);
    }
}
