package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Editor actions of a dialog's input field; kind picks the dialog.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
	public final int kind;
	public final ListInputDialog dialog;

	public EditorActionHandler(int kind, ListInputDialog dialog) {
		this.kind = kind;
		this.dialog = dialog;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		switch (kind) {
		}
		return false;
	}
}
