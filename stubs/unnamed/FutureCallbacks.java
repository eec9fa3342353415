package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** Stand-in for the Google ads SDK internals: only what the app's merged classes call. */
public final class FutureCallbacks {
    public static void addLogging(ListenableFuture future, String name, TaskExecutor executor) {
    }
}
