package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class SystemIdRecord {
	public SystemIdRecord(int id, String name) {}
}
