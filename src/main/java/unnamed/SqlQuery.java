package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class SqlQuery {
	public static SqlQuery acquire(int count, String query) { return null; }
	public void bindNull(int index) {}
	public void bindString(int index, String value) {}
	public void release() {}
}
