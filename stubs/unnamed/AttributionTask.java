package unnamed;

import android.content.Context;

/** Stand-in for the Google ads SDK internals: only what the app's merged classes call. */
public final class AttributionTask {
    public AttributionTask(Context context, String requestId, String text, HostSettings settings) {
    }

    public void start() {
    }
}
