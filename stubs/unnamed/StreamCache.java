package unnamed;

import android.content.Context;

/** Stand-in for the Google ads SDK internals: only what the app's merged classes call. */
public final class StreamCache {
    public Host getHost() {
        return null;
    }

    public Context getContext() {
        return null;
    }

    public Info getInfo() {
        return new Info();
    }

    public static final class Host {
        public HostSettings settings;
    }

    public static final class Info {
        public String requestId;
    }
}
