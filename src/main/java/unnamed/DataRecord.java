package unnamed;

/** The archive entry a performer shows: its id (key, keyText as text) and its settings digits. */
public final class DataRecord {
    public final int kind;
    public int key;
    public String keyText;
    public long settings;

    public DataRecord(final int kind) {
        this.kind = kind;
    }
}
