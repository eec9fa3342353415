package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class MigrationCleanup {
	public MigrationCleanup(int kind, Object value) {}
}
