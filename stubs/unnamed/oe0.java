package unnamed;

/** Stand-in for Google's GooglePlayServicesUtilLight: the version code constant. */
public final class oe0 {
    public static final int a = 0;
}
