/*
 * Defines a message with a timestamp and several list fields, each starting as a shared empty
 * list. A static default instance is registered at class load. dispatch serves base-class requests
 * by an ordinal taken from ListUtil.ordinalOf, including a parser that is created lazily.
 */
package unnamed;

public final class SettingsProto extends ProtoMessage {
    private static volatile MessageParser parser;
    private static final SettingsProto defaultInstance;
    private long timestamp;
    /**
     * Shared empty constants stand in for lists until they are filled, so a new message allocates
     * no list storage.
     */
    private ListField items = EmptyLists.EMPTY;
    private ReadOnlyList entries = EmptyProtoList.EMPTY;
    private ReadOnlyList extras;
    private ReadOnlyList options;
    private ReadOnlyList history;

    static {
        SettingsProto m = new SettingsProto();
        defaultInstance = m;
        ProtoMessage.registerDefault(SettingsProto.class, m);
    }

    public SettingsProto() {
        // The constructor sets extras, options and history to the same empty constant that was
        // assigned inline to entries.
        ReadOnlyList readOnlyList = EmptyProtoList.EMPTY;
        this.extras = readOnlyList;
        this.options = readOnlyList;
        this.history = readOnlyList;
    }

    @Override
    public final Object dispatch(int i, ProtoMessage m) {
        // Ordinal 0 returns the initialization flag, 2 the schema, 3 a new instance, 4 a builder,
        // 5 the default and 6 the parser. Ordinal 1 and any other value throw.
        switch (ListUtil.ordinalOf(i)) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new ProtoInfo(defaultInstance, "", new Object[]{"", "", "", "", "", ""});
            case 3:
                return new SettingsProto();
            case 4:
                return new SettingsBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                // The volatile parser field is checked twice, once outside the class lock and once
                // inside it, so a single LazyParser is built even when several threads call this
                // together.
                MessageParser parser = SettingsProto.parser;
                if (parser == null) {
                    synchronized (SettingsProto.class) {
                        parser = SettingsProto.parser;
                        if (parser == null) {
                            parser = new LazyParser(defaultInstance);
                            SettingsProto.parser = parser;
                        }
                    }
                }
                return parser;
        }
    }
}
