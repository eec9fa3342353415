/*
 * Gives a FutureAdapter view of any ListenableFuture: one that already is a FutureAdapter is
 * returned unchanged, and any other is wrapped in a ForwardingFutureAdapter.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class FutureAdapter extends FutureBase {
    public static FutureAdapter wrap(ListenableFuture future) {
        return future instanceof FutureAdapter ? (FutureAdapter) future : new ForwardingFutureAdapter(future);
    }
}
