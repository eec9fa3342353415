package unnamed;

/** Stand-in for the Google ads SDK internals: only what the app's merged classes call. */
public final class EngineSession {
    public final Object engine;

    public EngineSession(Object engine) {
        this.engine = engine;
    }
}
