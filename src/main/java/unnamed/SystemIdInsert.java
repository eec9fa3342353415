package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class SystemIdInsert {
	public SystemIdInsert(WorkDatabase_Impl db, int kind) {}
	public void insert(SystemIdRecord record) {}
}
