package unnamed;

/** Stand-in for the Google ads SDK's attribution record: its tracker. */
public final class Record {
    public Object tracker;
}
