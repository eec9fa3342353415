package unnamed;

public final class AnalyticsFixFlags {
    public static final BooleanFlag updateWithAnalyticsFix;

    static {
        updateWithAnalyticsFix = FlagFactories.MEASUREMENT.createFlag("measurement.collection.service.update_with_analytics_fix", false);
    }
}
