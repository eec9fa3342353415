/*
 * Holds static flag tables. The static block builds only the thread-limit entry, a boolean keyed
 * by its string that defaults to false.
 */
package unnamed;

public abstract class AdFlags {
    public static final OpcodeTable limitScarServiceThreadPhEnabled;
    // read by UnitDbUtils.logEvent
    public static OpcodeTable eventLogging;
    // read by NoteSearchPanel
    public static OpcodeTable liteSdkVersion, adapterCreatorEnabled;

    static {
        limitScarServiceThreadPhEnabled = OpcodeTable.ofBoolean("gads:limit_scar_service_thread_ph:enabled", false);
    }
}
