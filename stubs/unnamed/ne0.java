package unnamed;

import android.content.Context;

/** Stand-in for Google's Play services GoogleApiAvailabilityLight: reports the services as missing (1), so no remote ad calls are made. */
public final class ne0 {
    public int c(Context context, int minVersion) {
        return 1;
    }
}
