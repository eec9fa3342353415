package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Editor action of the archive-title field.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		return false;
	}
}
