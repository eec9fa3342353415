/*
 * A lite message holding a name, a version and a list of items, backed by one default instance
 * that the static block creates and registers when the class loads. Builders start from that
 * default instance, and dynamicMethod answers each request kind it handles with a constant, schema
 * info, a fresh instance, a builder, the default instance or a lazily made parser.
 */
package unnamed;

public final class SettingsProto3
extends LiteMessage {
    
    private static final SettingsProto3 DEFAULT_INSTANCE;
    private String name_;
    private int version_;
    private ProtoList items_;

    private static volatile MessageParser PARSER;

    static {
        SettingsProto3 settingsProto3;
        DEFAULT_INSTANCE = settingsProto3 = new SettingsProto3();
        LiteMessage.registerDefaultInstance(SettingsProto3.class, settingsProto3);
    }

    /**
     * New instances start with an empty name, the shared empty list, and version 0 from the int
     * default.
     */
    public SettingsProto3() {
        this.name_ = "";
        this.items_ = ProtoArrayList.EMPTY;
    }

    public static SettingsProto3Builder newBuilder() {
        return (SettingsProto3Builder)DEFAULT_INSTANCE.createBuilder();
    }

    // The argument is ignored; the version is always set to 15.
    public final void setVersion(int n) {
        this.version_ = 15;
    }

    @Override
    public final Object dynamicMethod(int n, LiteMessage message) {
        switch (MethodKinds.ordinalOf(n)) {
            case 0:
                return (byte)1;
            case 2:
                Object[] objects = new Object[]{"", "", ""};
                return new ProtoInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new SettingsProto3();
            case 4:
                return new SettingsProto3Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile field is read once without a lock and then
                // again under the class lock, so concurrent first calls still create only one
                // parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SettingsProto3.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }
}
