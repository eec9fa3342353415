/*
 * Defines a message type with a timestamp field and one payload slot that holds a single payload
 * object at a time. A static default instance is registered with GeneratedMessageBase at class
 * load, and newBuilder derives builders from it. The static setters change an instance's fields
 * directly. dispatch answers base-class requests by number, returning the initialization flag, the
 * schema, a new instance, a builder or the default.
 */
package unnamed;

public final class EventProto extends GeneratedMessageBase {
    private static final EventProto defaultInstance;
    /**
     * bitField0 records which optional scalars have been set. Bit 1 marks the timestamp.
     */
    private int bitField0;
    private Object payload;
    private long timestamp;
    private int count;
    /**
     * payloadCase records which payload member is stored in payload, and 0 means none.
     */
    private int payloadCase = 0;

    static {
        EventProto m = new EventProto();
        defaultInstance = m;
        // Registration happens once, when the class is first loaded, before any builder can be
        // requested.
        GeneratedMessageBase.registerDefault(EventProto.class, m);
    }

    public static EventBuilder newBuilder() {
        return (EventBuilder) defaultInstance.createBuilder();
    }

    public static void setPayload(EventProto message, TwentyThirdEventPayload payload) {
        message.payload = payload;
        // Storing the payload also records which member it is. Any earlier payload of another type
        // is replaced. bitField0 is not touched.
        message.payloadCase = 38;
    }

    public static void setTimestamp(EventProto message, long value) {
        // The presence bit is set together with the value, so a timestamp of 0 still counts as
        // set.
        message.bitField0 |= 1;
        message.timestamp = value;
    }

    @Override
    public final Object dispatch(int i) {
        // Requests are numbered from 1, so the switch uses i - 1. Request 2 and any unknown number
        // throw a NullPointerException through throw null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                // The class array lists the payload message types in schema order, mixed with the
                // encoded strings. Their positions must stay in step with the strings.
                return new RawMessageInfo(defaultInstance, "", new Object[]{"", "", "", FirstEventPayload.class,
                        "", SecondEventPayload.class, ThirdEventPayload.class, FourthEventPayload.class,
                        FifthEventPayload.class, SixthEventPayload.class,
                        SeventhEventPayload.class, EighthEventPayload.class, NinthEventPayload.class,
                        TenthEventPayload.class, EleventhEventPayload.class,
                        TwelfthEventPayload.class, ThirteenthEventPayload.class, FourteenthEventPayload.class,
                        "", FifteenthEventPayload.class,
                        SixteenthEventPayload.class, SeventeenthEventPayload.class, EighteenthEventPayload.class,
                        NineteenthEventPayload.class, TwentiethEventPayload.class,
                        TwentyFirstEventPayload.class, TwentySecondEventPayload.class,
                        TwentyThirdEventPayload.class});
            case 3:
                return new EventProto();
            case 4:
                return new EventBuilder(defaultInstance);
            case 5:
                return defaultInstance;
        }
    }
}
