package unnamed;

/** Library internal (a boolean flag of the ads and measurement libraries): only the declaration AdFlags, SignalsFlags, AnalyticsFixFlags and MeasurementFlags compile against. */
public final class OpcodeTable {
    public static OpcodeTable ofBoolean(String key, boolean defaultValue) {
        return null;
    }

    public Object value() {
        return null;
    }
}
