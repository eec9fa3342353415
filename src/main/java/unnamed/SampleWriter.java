package unnamed;

import android.content.Context;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class SampleWriter {
	public SampleWriter(PayloadCallback callback) {}
	public static Object fromResource(Context context, int id) { return null; }
}
