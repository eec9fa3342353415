/*
 * Message class with a version, a byte payload and an optional KeyTemplate policy, built through
 * KeyRequestMessageBuilder and read with parseFrom. A single default instance is registered with
 * GeneratedMessage at class load and serves as the prototype for parsing and building.
 * dynamicMethod answers the base class's requests by index from that instance.
 */
package unnamed;

public final class KeyRequestMessage extends GeneratedMessage {
    private static final KeyRequestMessage DEFAULT_INSTANCE;
    /**
     * Volatile because dynamicMethod publishes it with double-checked locking; it is created on
     * the first request.
     */
    private static volatile MessageParser PARSER;
    /**
     * Bit 0 records that a policy has been set.
     */
    private int bitField;
    /**
     * Starts as ByteChunks.EMPTY, and setPayload rejects null, so getPayload does not return null.
     */
    private ByteChunks payload = ByteChunks.EMPTY;
    private KeyTemplate policy;
    private int version;

    static {
        KeyRequestMessage keyRequestMessage = new KeyRequestMessage();
        DEFAULT_INSTANCE = keyRequestMessage;
        GeneratedMessage.registerDefaultInstance(KeyRequestMessage.class, keyRequestMessage);
    }

    /**
     * Delegates to GeneratedMessage, using the default instance as the template for the parsed
     * type.
     */
    public static KeyRequestMessage parseFrom(ByteChunks byteChunks, ExtensionRegistry extensionRegistry) {
        return (KeyRequestMessage) GeneratedMessage.parseFrom(DEFAULT_INSTANCE, byteChunks, extensionRegistry);
    }

    public static KeyRequestMessageBuilder newBuilder() {
        return (KeyRequestMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage generatedMessage) {
        // ListUtil.toIndex converts the request code to an index: 0 returns the byte 1, 2 a
        // ProtoInfo, 3 a new empty message, 4 a builder on the default instance, 5 the default
        // instance itself and 6 the shared parser.
        int w = ListUtil.toIndex(i);
        if (w == 0) {
            return (byte) 1;
        }
        if (w == 2) {
            return new ProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
        }
        KeyRequestMessage keyRequestMessage = DEFAULT_INSTANCE;
        if (w == 3) {
            return new KeyRequestMessage();
        }
        if (w == 4) {
            return new KeyRequestMessageBuilder(keyRequestMessage);
        }
        if (w == 5) {
            return keyRequestMessage;
        }
        if (w != 6) {
            // Any other index ends in a NullPointerException, because throwing null throws one.
            throw null;
        }
        MessageParser messageParser = PARSER;
        if (messageParser == null) {
            synchronized (KeyRequestMessage.class) {
                // PARSER is read again under the lock so that two threads racing past the first
                // check create only one LazyParser.
                messageParser = PARSER;
                if (messageParser == null) {
                    messageParser = new LazyParser(keyRequestMessage);
                    PARSER = messageParser;
                }
            }
        }
        return messageParser;
    }

    public final KeyTemplate getPolicy() {
        KeyTemplate keyTemplate = this.policy;
        // An unset policy reads as KeyTemplate's default instance rather than null.
        return keyTemplate == null ? KeyTemplate.getDefaultInstance() : keyTemplate;
    }

    public final ByteChunks getPayload() {
        return this.payload;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setPayload(ByteChunks byteChunks) {
        // getClass() throws NullPointerException on null before the field is changed.
        byteChunks.getClass();
        this.payload = byteChunks;
    }

    public final void setPolicy(KeyTemplate keyTemplate) {
        this.policy = keyTemplate;
        this.bitField |= 1;
    }
}
