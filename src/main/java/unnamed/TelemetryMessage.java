/*
 * Message type with three enum-like int fields, each stored zero-based with a presence bit in
 * bitField: 1 for source type, 2 for platform, 4 for priority. Setters store value minus one, or
 * an encoded value for platform, and getters map back, returning 1 for stored values they do not
 * know. One default instance is registered with BaseHost when the class loads and backs
 * newBuilder. dynamicMethod answers requests for new instances, builders, schema info and a shared
 * parser.
 */
package unnamed;

public final class TelemetryMessage extends BaseHost {
    private static final TelemetryMessage DEFAULT_INSTANCE;
    private int bitField;
    private int platform;
    private int priority;
    private int sourceType;
    private static volatile MessageParser parser;

    static {
        TelemetryMessage telemetryMessage = new TelemetryMessage();
        DEFAULT_INSTANCE = telemetryMessage;
        BaseHost.registerDefaultInstance(TelemetryMessage.class, telemetryMessage);
    }

    public static TelemetryBuilder newBuilder() {
        return (TelemetryBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final int getPlatform() {
        // A decoded 0 is reported as 1.
        int c = ResultMapper.decode(platform);
        if (c == 0) {
            return 1;
        }
        return c;
    }

    public final void setPlatform(int value) {
        platform = ResultMapper.encode(value);
        bitField |= 2;
    }

    /**
     * Stored 0..4 maps to 1..5, and any other value to 1.
     */
    public final int getSourceType() {
        int i = sourceType;
        int result = 2;
        if (i != 0) {
            if (i != 1) {
                result = 3;
                if (i != 2) {
                    result = 4;
                    if (i != 3) {
                        if (i != 4) {
                            return 1;
                        }
                        return 5;
                    }
                }
            } else {
                return 2;
            }
        } else {
            return 1;
        }
        return result;
    }

    public final void setSourceType(int value) {
        // There is no range check, so setSourceType(0) stores -1, which getSourceType reads back
        // as 1.
        sourceType = value - 1;
        bitField |= 1;
    }

    public final int getPriority() {
        // Stored 0..5 maps to 1..6, and any other value to 1.
        int i = priority;
        int result = 2;
        if (i != 0) {
            if (i != 1) {
                result = 3;
                if (i != 2) {
                    result = 4;
                    if (i != 3) {
                        result = 5;
                        if (i != 4) {
                            if (i != 5) {
                                return 1;
                            }
                            return 6;
                        }
                    }
                }
            } else {
                return 2;
            }
        } else {
            return 1;
        }
        return result;
    }

    public final void setPriority(int value) {
        priority = value - 1;
        bitField |= 4;
    }

    public static TelemetryMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Selects by i-1, so dynamicMethod(1) returns the byte 1, and i=2 falls through to the
        // default.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Schema info pairs each field with its verifier in the order source type,
                // platform, priority.
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", Verifiers.SOURCE_TYPE, "", Verifiers.PLATFORM, "", Verifiers.PRIORITY});
            case 3:
                return new TelemetryMessage();
            case 4:
                return new TelemetryBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on a volatile field, so only one parser is created and
                // published to every thread.
                MessageParser result = parser;
                if (result == null) {
                    synchronized (TelemetryMessage.class) {
                        result = parser;
                        if (result == null) {
                            result = new DefaultMessageParser(DEFAULT_INSTANCE);
                            parser = result;
                        }
                    }
                }
                return result;
            default:
                // Throwing null raises a NullPointerException for any request not listed above.
                throw null;
        }
    }
}
