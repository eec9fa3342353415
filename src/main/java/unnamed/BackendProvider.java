package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class BackendProvider {
	public Object get() { return null; }
}
