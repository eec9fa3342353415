package unnamed;

/** Stand-in for the Google ads SDK internals: only what the app's merged classes call. */
public final class EngineSession {
    public EngineSession(Object engine) {
    }
}
