/*
 * A protocol-buffer-lite style message holding a list of ConfigEntry items, two byte fields, a
 * header and flags. One default instance is registered with LiteMessage when the class loads and
 * serves as the prototype for builders, new instances and the parser. dynamicMethod maps an
 * operation number through MiscUtils.ordinalOf and then reads or sets the memoized initialization
 * byte, or returns schema info, a new message, a builder, the default instance, or a shared parser
 * created on first request.
 */
package unnamed;

public final class ConfigMessage extends LiteMessage {
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
    private static volatile MessageParser PARSER;
    private int bitField0;
    private ProtoList entries = ProtoArrayList.EMPTY;
    private ProtoBytes keyBytes = ProtoBytes.EMPTY;
    private ConfigHeader header;
    /**
     * Starts at 2; case 1 overwrites it with 1 when args is non-null and 0 otherwise.
     */
    private byte memoizedIsInitialized = 2;
    private int flags;
    /**
     * Starts as the same empty byte string object as keyBytes.
     */
    private ProtoBytes valueBytes = keyBytes;

    static {
        LiteMessage.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder) DEFAULT_INSTANCE.newBuilderInstance();
    }

    public final void addEntries(ConfigEntry entry) {
        ProtoList list = this.entries;
        // An immutable list is replaced by a mutable copy with twice its size as capacity before
        // the add, e.g. 3 entries give capacity 6 and an empty list 0.
        if (!((AbstractProtoList) list).mutable) {
            int size = list.size();
            this.entries = list.mutableCopyWithCapacity(size + size);
        }
        this.entries.add(entry);
    }

    /**
     * Dispatches the generated-message operations by their index.
     */
    @Override
    public final Object dynamicMethod(int methodToInvoke, LiteMessage args) {
        int i = MiscUtils.ordinalOf(methodToInvoke);
        switch (i) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 1:
                this.memoizedIsInitialized = args == null ? (byte) 0 : (byte) 1;
                return null;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ConfigEntry.class, "", "", ""});
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                // PARSER is volatile and checked again under the class lock, so at most one parser
                // is created and other threads see it fully built.
                synchronized (ConfigMessage.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new DefaultParser(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
                return parser;
            default:
                // Throwing null raises a NullPointerException for any other index.
                throw null;
        }
    }
}
