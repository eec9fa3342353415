package unnamed;

import android.content.Context;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class FileLocator {
	public FileLocator(Context context, int kind) {}
}
