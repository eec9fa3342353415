package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class StringMatching {
	public static boolean startsWith(String text, String prefix) { return false; }
}
