package unnamed;

import android.database.Cursor;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class VariableStore {
	public static int getColumnIndexOrThrow(Cursor cursor, String name) { return 0; }
}
