package unnamed;

public abstract class AdFlags {
    public static final OpcodeTable limitScarServiceThreadPhEnabled;

    static {
        // A boolean flag looked up by key that defaults to false.
        limitScarServiceThreadPhEnabled = OpcodeTable.ofBoolean("gads:limit_scar_service_thread_ph:enabled", false);
    }
}
