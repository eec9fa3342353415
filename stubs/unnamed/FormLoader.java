package unnamed;

import android.app.Activity;

/** Stand-in for Google's UMP consent form: never shown. */
public final class FormLoader {
    public void load(Object success, Object failure) {
    }

    public void show(Activity activity, Object callback) {
    }
}
