package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class ScopeFactory {
	public static Object create(CoroutineSource source) { return null; }
}
