package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** Stand-in for the Google ads configuration loader: the role. */
public interface ConfigLoader {
    ListenableFuture load(LoadRequest request, ConfigSource loader);
}
