package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** Stand-in for guava's AsyncCallable: the role. */
public interface CallableHolder {
    ListenableFuture call();
}
