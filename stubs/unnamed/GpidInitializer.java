package unnamed;

import android.content.Context;

/** Stand-in for the Google ads SDK internals: only what the app's merged classes call. */
public final class GpidInitializer {
    public static void init(Context context) {
    }
}
