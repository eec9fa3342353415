/*
 * Defines a lite message with two long fields and three list fields, whose dynamicMethod answers
 * runtime requests by index with the default instance, a new instance, a builder, schema info or a
 * parser. The single default instance is registered at class load, and the parser is created once
 * on first request.
 */
package unnamed;

public final class TimedRecord extends LiteMessage {

    private static final TimedRecord DEFAULT_INSTANCE = new TimedRecord();
    private static volatile MessageParser PARSER;

    private long primaryLong;
    private long secondaryLong;
    /**
     * All three lists start as the same ArrayBackedList.EMPTY object until replaced.
     */
    private ReadOnlyList listOne = ArrayBackedList.EMPTY;
    private ReadOnlyList listTwo = listOne;
    private ReadOnlyList listThree = listTwo;

    static {
        LiteMessage.registerDefaultInstance(TimedRecord.class, DEFAULT_INSTANCE);
    }

    /**
     * The index from ListUtil.toIndex selects: 0 returns the byte 1, 2 schema info, 3 a new empty
     * record, 4 a builder, 5 the shared default and 6 the parser; any other index reaches throw
     * null, which throws NullPointerException.
     */
    @Override
    public final Object dynamicMethod(int n, LiteMessage message) {
        switch (ListUtil.toIndex(n)) {
            case 0:
                return (byte) 1;
            case 3:
                return new TimedRecord();
            case 4:
                return new TimedRecordBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 2:
                return new ProtoInfo(DEFAULT_INSTANCE,
                                       "",
                                       new Object[]{"", "", "", "", ""});
            case 6:
                // Double-checked locking: the volatile read skips the lock once PARSER is set, and
                // the second read under the class lock keeps two threads from each creating one.
                Object object = PARSER;
                if (object == null) {
                    synchronized (TimedRecord.class) {
                        object = PARSER;
                        if (object == null) {
                            object = new LazyParser(DEFAULT_INSTANCE);
                            PARSER = (MessageParser)object;
                        }
                    }
                }
                return object;
        }
        throw null;
    }
}
