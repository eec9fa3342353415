package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for Google's UMP main-thread helper: the main-thread handler. */
public final class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void check() {
    }
}
