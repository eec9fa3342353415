package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.Futures;

/** Stand-in for the Google ads SDK internals: only what the app's merged classes call. */
public final class ConfigSession {
    public final BidirectionalMap handlers = new BidirectionalMap();

    public Object initialRequest() {
        return null;
    }

    public ListenableFuture execute(Object request) {
        return Futures.immediateFuture(null);
    }
}
