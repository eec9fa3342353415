package unnamed;

/** Library internal merged into UnitDbUtils: only the declaration its members compile against. */
public final class JsonFormatException extends RuntimeException {
    public JsonFormatException(String message) {
        super(message);
    }
}
