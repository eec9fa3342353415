package unnamed;

import android.view.View;
import android.widget.EditText;

import com.braratro.calc.MyApp;

/**
 * OK of a TwoFieldDialog: stores the key's user action as "title|text" and its code.
 */
public final class ActionSaveListener implements View.OnClickListener {
	public final ActionListDialog.TwoFieldDialog dialog;
	public final EditText titleField;
	public final EditText textField;
	// The stored title and text the dialog opened with, or null.
	public final CharSequence[] previous;

	public ActionSaveListener(ActionListDialog.TwoFieldDialog dialog, EditText titleField, EditText textField, CharSequence[] previous) {
		this.dialog = dialog;
		this.titleField = titleField;
		this.textField = textField;
		this.previous = previous;
	}

	@Override
	public void onClick(View v) {
		final CharSequence title = titleField.getText(), text = textField.getText();
		// Both parts are needed; the dialog stays open until they are given.
		if (title.length() == 0) {
			titleField.requestFocus();
			return;
		}
		if (text.length() == 0) {
			textField.requestFocus();
			return;
		}
		final ActionListDialog.TwoFieldDialog d = dialog;
		MyApp.startPrefs.edit().putString("user_action" + d.first, title + "|" + text).apply();
		ActionListDialog.setUserAction(d.first, d.second);
		d.dismissInternal(false, false, false);
	}
}
