package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class SharedStatement {
	public BoundStatement acquire() { return null; }
	public void release(BoundStatement statement) {}
}
