package unnamed;

/** Stand-in for the Google ads SDK internals: only what the app's merged classes call. */
public final class ResponseState {
    public final Object lock = new Object();
    public long lastTimestamp;

    public void recordCode(int code) {
    }
}
