package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class SharedProvider {
	public Object get() { return null; }
}
