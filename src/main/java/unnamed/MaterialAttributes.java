package unnamed;

import android.content.Context;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class MaterialAttributes {
	public static int resolveOrThrow(int attr, Context context, String name) { return 0; }
}
