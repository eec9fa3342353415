package unnamed;

import android.content.Context;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class ContextBundle {
	public ContextBundle(Context context, TimeSource clock, Backend backend, int kind) {}
}
