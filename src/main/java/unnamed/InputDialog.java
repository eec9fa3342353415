package unnamed;

import android.widget.EditText;

/**
 * Another name of the text-input dialog PrefsFragment.
 */
public class InputDialog extends PrefsFragment {
	/**
	 * Checks the text of field and hands it on, as the OK button does.
	 */
	public final void submit(EditText field) {
		new ClickDispatcher(new PrefDialogHolder(this), 8, field).onClick(field);
	}
}
