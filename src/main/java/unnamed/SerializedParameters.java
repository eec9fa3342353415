package unnamed;

/** Library internal merged into UnitDbUtils: only the declaration its members compile against. */
public final class SerializedParameters {
    public SerializedParameters(KeyTemplateMessage proto, int kind, IdentifierBytes identifier) {
    }
}
