package unnamed;

import android.net.Uri;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public interface ContentInfoSource {
	android.content.ClipDescription getDescription();
	Uri getUri();
	Uri getDataUri();
}
