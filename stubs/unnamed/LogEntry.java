package unnamed;

/** Stand-in for the Google ads SDK's ping log entry: nothing is logged. */
public final class LogEntry {
    public LogEntry(int kind, long time, String requestId, String url) {
    }
}
