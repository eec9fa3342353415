package unnamed;

/** Stand-in for the Google ads SDK's ping log entry: its fields. */
public final class LogEntry {
    public final int kind;
    public final long time;
    public final String requestId, url;

    public LogEntry(int kind, long time, String requestId, String url) {
        this.kind = kind;
        this.time = time;
        this.requestId = requestId;
        this.url = url;
    }
}
