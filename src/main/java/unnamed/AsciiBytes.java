package unnamed;

/** Library internal merged into UnitDbUtils: only the declaration its members compile against. */
public abstract class AsciiBytes {
    public static IdentifierBytes fromPrintable(String text) {
        return null;
    }
}
