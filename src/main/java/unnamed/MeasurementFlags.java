package unnamed;

public final class MeasurementFlags {
    public static final Flag audienceRefreshEventCountFilters;
    public static final Flag useBundleEndTimestampForNonSequenceFilters;
    public static final Flag useBundleTimestampForEventCountFilters;

    static {
        FlagFactory factory = SizeDefaults.flagFactory;
        audienceRefreshEventCountFilters = factory.createFlag("measurement.audience.refresh_event_count_filters_timestamp", false);
        useBundleEndTimestampForNonSequenceFilters = factory.createFlag("measurement.audience.use_bundle_end_timestamp_for_non_sequence_property_filters", false);
        useBundleTimestampForEventCountFilters = factory.createFlag("measurement.audience.use_bundle_timestamp_for_event_count_filters", false);
    }
}
