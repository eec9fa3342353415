package unnamed;

/** Library internal (a flag of the ads library): only the declaration AdFlags compiles against. */
public final class OpcodeTable {
    public static OpcodeTable ofBoolean(String key, boolean defaultValue) {
        return null;
    }

    public Object value() {
        return null;
    }
}
