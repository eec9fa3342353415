package unnamed;

/** Stand-in for the Google ads SDK internals: only what the app's merged classes call. */
public final class RuntimeServices {
    public static final RuntimeServices instance = new RuntimeServices();
    public final AppState.Reporter errorReporter = new AppState.Reporter();
}
