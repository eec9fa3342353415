package unnamed;

import android.content.Context;

/** Stand-in for Google's Play services GoogleApiAvailabilityLight: reports the services as missing (1), so no remote ad calls are made. */
public final class GoogleApiAvailabilityLight {
    public int isGooglePlayServicesAvailable(Context context, int minVersion) {
        return 1;
    }
}
