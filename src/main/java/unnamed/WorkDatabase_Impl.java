package unnamed;

import android.database.Cursor;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class WorkDatabase_Impl {
	public void b() {}
	public void c() {}
	public void g() {}
	public void j() {}
	public Cursor i(SqlQuery query) { return null; }
}
