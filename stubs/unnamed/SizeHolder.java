package unnamed;

import android.content.Context;

/** Stand-in for the Google ads SDK internals: only what the app's merged classes call. */
public final class SizeHolder {
    public static SizeHolder instance;

    public SizeHolder(Context context, int kind) {
    }

    public void remove(String key) {
    }
}
