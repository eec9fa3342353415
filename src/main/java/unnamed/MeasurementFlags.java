/*
 * Declares three boolean flags with measurement.audience names, each created through
 * OpcodeTable.ofBoolean with a default of false when the class initializes.
 */
package unnamed;

public final class MeasurementFlags {
    public static final OpcodeTable audienceRefreshEventCountFilters;
    public static final OpcodeTable useBundleEndTimestampForNonSequenceFilters;
    public static final OpcodeTable useBundleTimestampForEventCountFilters;

    static {
        audienceRefreshEventCountFilters = OpcodeTable.ofBoolean("measurement.audience.refresh_event_count_filters_timestamp", false);
        useBundleEndTimestampForNonSequenceFilters = OpcodeTable.ofBoolean("measurement.audience.use_bundle_end_timestamp_for_non_sequence_property_filters", false);
        useBundleTimestampForEventCountFilters = OpcodeTable.ofBoolean("measurement.audience.use_bundle_timestamp_for_event_count_filters", false);
    }
}
