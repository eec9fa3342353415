package unnamed;

/** Stand-in for the Google ads SDK internals: only what the app's merged classes call. */
public class SessionBase {
    public Counter counter;
    public SessionCallback callback;
}
