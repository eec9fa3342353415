package unnamed;

import android.content.Context;
import java.util.List;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class Component {
	public Object create(Context context) { return null; }
	public List dependencies() { return null; }
}
