/*
 * Message type with a name, a list field and a bit field, wired into BaseProtoMessage through
 * dynamicMethod. Depending on the kind, dynamicMethod returns a marker byte, field info, a new
 * instance, a ProtoWrapper, the shared default instance or a lazily built parser.
 */
package unnamed;

public final class ProtoMessage extends BaseProtoMessage {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int bitField0;
    private String name;
    private ListField items;
    private static volatile MessageParser PARSER;

    public ProtoMessage() {
        this.name = "";
        // Fields start as an empty string and an empty list rather than null.
        this.items = EmptyLists.EMPTY;
    }

    @Override
    public final Object dynamicMethod(final int kind, final BaseProtoMessage argument) {
        switch (ListUtil.toKind(kind)) {
            default: {
                // Kinds with no case, such as 1, end in throw null, which raises a
                // NullPointerException.
                throw null;
            }
            case 0: {
                return (byte)1;
            }
            case 2: {
                final Object[] mFieldInfo = {"", "", ""};
                final ProtoMessage defaultInstance = ProtoMessage.DEFAULT_INSTANCE;
                return new ProtoInfo(defaultInstance, "", mFieldInfo);
            }
            case 3: {
                return new ProtoMessage();
            }
            case 4: {
                return new ProtoWrapper(ProtoMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return ProtoMessage.DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked locking: the volatile PARSER is read, then rechecked inside the
                // class lock, so only one LazyParser is ever created and stored.
                MessageParser parser = ProtoMessage.PARSER;
                if (parser == null) {
                    synchronized (ProtoMessage.class) {
                        parser = ProtoMessage.PARSER;
                        if (parser == null) {
                            parser = new LazyParser(ProtoMessage.DEFAULT_INSTANCE);
                            ProtoMessage.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }

    static {
        DEFAULT_INSTANCE = new ProtoMessage();
        BaseProtoMessage.registerDefaultInstance(ProtoMessage.class, ProtoMessage.DEFAULT_INSTANCE);
    }
}
