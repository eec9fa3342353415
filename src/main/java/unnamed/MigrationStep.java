package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class MigrationStep {
	public MigrationStep(java.util.LinkedHashSet keys, Object value, int kind) {}
}
