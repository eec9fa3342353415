package unnamed;

/** Library internal merged into UnitDbUtils: only the declaration its members compile against. */
public final class NullChecks {
    public static void fail(String message) {
        throw new NullPointerException(message);
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
