package unnamed;

/** Library internal merged into UnitDbUtils: only the declaration its members compile against. */
public final class UnparsedParameters extends KeyParameters {
    public UnparsedParameters(SerializedParameters serialization) {
    }
}
