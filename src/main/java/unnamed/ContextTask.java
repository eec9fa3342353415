package unnamed;

import android.content.Context;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class ContextTask {
	public ContextTask(NoteSearchPanel owner, int kind, Context context) {}
}
