package unnamed;

/** Stand-in for the Google ads SDK's attribution tracker: records nothing. */
public final class ReleaseHook {
    public void record(String status, long time) {
    }
}
