package unnamed;

import android.os.Handler;

/** Stand-in for Google's UMP main-thread helper: the main-thread handler. */
public final class MainThread {
    public static final Handler handler = MainThreadExecutor.handler;

    public static void check() {
    }
}
