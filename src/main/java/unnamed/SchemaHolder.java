/*
 * Holds one shared EntrySchema built from string and message value kinds and EntryValue's
 * instance.
 */
package unnamed;

public abstract class SchemaHolder {
    public static final EntrySchema ENTRY_SCHEMA;

    static {
        ENTRY_SCHEMA = new EntrySchema(ValueKind.STRING, ValueKind.MESSAGE, EntryValue.getInstance());
    }
}
