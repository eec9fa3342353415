/*
 * Declares a source of signals delivered later as a ListenableFuture, along with an integer
 * priority.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncSignalProvider {
    ListenableFuture getSignalsFuture();
    int getPriority();
}
