package unnamed;

import android.view.View;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class ItemHolder {
	public int flags, pendingImportance, savedImportance;
	public View itemView;
	public void addFlags(int flags) {}
	public boolean isTmpDetached() { return false; }
	public boolean shouldIgnore() { return false; }
}
