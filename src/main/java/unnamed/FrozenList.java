package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class FrozenList {
	public static FrozenCollection asList(Object[] elements, int size) { return null; }
}
