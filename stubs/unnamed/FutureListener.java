package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** Stand-in for the Google ads SDK internals: only what the app's merged classes call. */
public final class FutureListener implements Runnable {
    public FutureListener(ListenableFuture future, int kind, LoggingCallback callback) {
    }

    @Override
    public void run() {
    }
}
