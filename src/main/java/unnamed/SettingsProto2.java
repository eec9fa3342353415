/*
 * Message with a mode, a nested settings object and two strings, whose default instance is
 * registered with the base class when the class loads. Setters record set fields in bitField: mode
 * sets bit 1, name bit 2 and settings bit 8. dynamicMethod maps its request through
 * ListUtil.kindOf and returns the initialized flag 1, a schema including the Settings enum
 * verifier, a new instance, a builder, the default instance, or the lazily made shared parser.
 * Unknown kinds throw a NullPointerException. newBuilder asks the default instance for a builder.
 */
package unnamed;

public final class SettingsProto2 extends ProtoMessage {
    private static volatile MessageParser defaultInstanceParser;
    private static final SettingsProto2 DEFAULT_INSTANCE = new SettingsProto2();
    private int bitField;
    private int mode;
    private ProtoInfoSettings settings;
    private String name = "";
    private String value = "";

    static {
        ProtoMessage.registerDefault(SettingsProto2.class, DEFAULT_INSTANCE);
    }

    public static SettingsBuilder newBuilder() {
        return (SettingsBuilder) DEFAULT_INSTANCE.createBuilderInstance();
    }

    public final void setName(String str) {
        // A null name is rejected with NullPointerException before any state changes.
        if (str != null) {
            bitField |= 2;
            name = str;
            return;
        }
        throw new NullPointerException();
    }

    public final void setSettings(ProtoInfoSettings protoInfoSettings) {
        // Unlike setName, this accepts null and still sets bit 8.
        settings = protoInfoSettings;
        bitField |= 8;
    }

    public final void setMode(int i) {
        mode = i;
        bitField |= 1;
    }

    @Override
    public final Object dynamicMethod(int i, ProtoMessage message) {
        int a = ListUtil.kindOf(i);
        if (a != 0) {
            if (a != 2) {
                if (a != 3) {
                    if (a != 4) {
                        if (a != 5) {
                            if (a != 6) {
                                throw null;
                            }
                            MessageParser parserInstance = defaultInstanceParser;
                            // Double-checked locking: the volatile read skips the lock once a
                            // parser exists, and the second read inside the lock stops two threads
                            // from each creating one.
                            if (parserInstance == null) {
                                synchronized (SettingsProto2.class) {
                                    parserInstance = defaultInstanceParser;
                                    if (parserInstance == null) {
                                        parserInstance = new LazyParser(DEFAULT_INSTANCE);
                                        defaultInstanceParser = parserInstance;
                                    }
                                }
                            }
                            return parserInstance;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new SettingsBuilder(DEFAULT_INSTANCE);
                }
                return new SettingsProto2();
            }
            Object[] objArr = {"", "", Settings.enumVerifier, "", "", ""};
            return new ProtoInfo(DEFAULT_INSTANCE, "", objArr);
        }
        return (byte) 1;
    }
}
