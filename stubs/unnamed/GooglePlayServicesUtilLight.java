package unnamed;

/** Stand-in for Google's GooglePlayServicesUtilLight: the version code constant. */
public final class GooglePlayServicesUtilLight {
    public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = 0;
}
