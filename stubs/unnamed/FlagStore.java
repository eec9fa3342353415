package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.Futures;

/** Stand-in for the Google ads SDK internals: only what the app's merged classes call. */
public final class FlagStore {
    public ListenableFuture persist() {
        return Futures.immediateFuture(null);
    }
}
