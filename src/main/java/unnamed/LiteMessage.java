/*
 * Message type with two repeated lists, dispatching the base class's generic operations by index:
 * an initialized marker, schema info, new instances, builders, the default instance and a lazily
 * made shared parser.
 */
package unnamed;

public final class LiteMessage extends LiteMessageBase {
    /**
     * Created at most once through double-checked locking. volatile makes the published parser
     * visible to other threads.
     */
    private static volatile MessageParser PARSER;
    private static final LiteMessage DEFAULT_INSTANCE = new LiteMessage();
    private ProtoList primaryItems = ProtoArrayList.EMPTY;
    /**
     * Both lists start as the same shared empty list.
     */
    private ProtoList secondaryItems = primaryItems;

    static {
        // Registers the default instance with the base class when the class loads.
        LiteMessageBase.registerDefault(LiteMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object invokeMethod(int i, LiteMessageBase message) {
        switch (MessageMethods.indexOf(i)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new LiteMessage();
            case 4:
                return new LiteMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (LiteMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Indices not listed, including 1, throw NullPointerException, since throwing null
                // does so.
                throw null;
        }
    }
}
