package unnamed;

import android.content.Context;

/** Stand-in for Google's UMP form availability: no consent form is available. */
public final class ConsentState {
    public static boolean consentFormAvailable(Context context) {
        return false;
    }
}
