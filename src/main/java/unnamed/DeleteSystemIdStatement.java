package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class DeleteSystemIdStatement extends SharedStatement {
	public DeleteSystemIdStatement(WorkDatabase_Impl db, int kind) {}
}
