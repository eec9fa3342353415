package unnamed;

/** Stand-in for the Google ads session swap callback: the role. */
public interface SessionSwapCallback {
    void swapSession(SessionBase session);

    void persistPending();
}
