/*
 * Message holding a list of item entries, whose single default instance is registered with the
 * base class when the class loads. dynamicMethod answers the base class's numbered requests: an
 * initialized flag of 1, a schema naming the ItemEntry type, a fresh instance, a builder, the
 * default instance, or the shared parser. Unknown numbers throw a NullPointerException through
 * throw null. The parser is created lazily, once, using double-checked locking on the volatile
 * field.
 */
package unnamed;

import java.util.List;

public final class ItemListProto extends BaseHost {
    private static volatile ItemParser PARSER;
    private static final ItemListProto DEFAULT_INSTANCE = new ItemListProto();
    /**
     * Starts as the shared empty list; getItemsList returns this list itself, not a copy.
     */
    private ProtoList items = ProtoLists.emptyList;

    static {
        BaseHost.registerDefaultInstance(ItemListProto.class, DEFAULT_INSTANCE);
    }

    public static ItemListProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // Requests are shifted down by one, so request 1 gives the flag and request 7 the parser;
        // request 2 has no case and throws.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawInfo(DEFAULT_INSTANCE, "", new Object[]{"", ItemEntry.class});
            case 3:
                return new ItemListProto();
            case 4:
                return new BaseBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                ItemParser target = PARSER;
                if (target == null) {
                    synchronized (ItemListProto.class) {
                        target = PARSER;
                        if (target == null) {
                            target = new LazyItemParser(DEFAULT_INSTANCE);
                            PARSER = target;
                        }
                    }
                }
                return target;
            default:
                throw null;
        }
    }

    public final List getItemsList() {
        return this.items;
    }

    public final int getItemsCount() {
        return this.items.size();
    }
}
