package unnamed;

/** Stand-in for the Google ads SDK internals: only what the app's merged classes call. */
public final class Flags {
    public static final FlagKey persistWithListener = new FlagKey(), trackResponseCodes = new FlagKey();
}
