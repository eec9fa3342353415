/*
 * Declares one boolean flag, keyed by a measurement collection service setting name, that defaults
 * to false.
 */
package unnamed;

public final class AnalyticsFixFlags {
    public static final OpcodeTable updateWithAnalyticsFix;

    static {
        updateWithAnalyticsFix = OpcodeTable.ofBoolean("measurement.collection.service.update_with_analytics_fix", false);
    }
}
