package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class ClassRefs {
	public static ClassRefs of(Class type) { return null; }
	public String simpleName() { return null; }
}
