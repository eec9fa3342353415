package unnamed;

import android.util.Log;

/** Stand-in for the Google ads SDK's log helper: writes to the log. */
public final class Bytes {
    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void logError(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void logInfo(String message) {
        Log.i("Ads", message);
    }

    public static void logDebug(String message) {
        Log.d("Ads", message);
    }
}
