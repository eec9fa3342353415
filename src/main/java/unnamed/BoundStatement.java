package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class BoundStatement {
	public void bindNull(int index) {}
	public void bindString(int index, String value) {}
	public int executeUpdateDelete() { return 0; }
}
