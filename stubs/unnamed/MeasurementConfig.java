package unnamed;

/** Stand-in for the Google ads SDK internals: only what the app's merged classes call. */
public final class MeasurementConfig {
    public final Body body = new Body();

    public static final class Body {
        public Object header, entries;
    }
}
