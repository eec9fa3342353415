/*
 * The caller sets kind and message, and both are saved under keys "0" and "1", so a recreated
 * dialog shows the same text. OK has no listener and only closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows message with an OK button. kind tells who shows it (0: the performer at a break).
 */
public class MessageDialog extends DialogFragmentBase {
	public int kind;
	public CharSequence message;

	/**
	 * The empty constructor lets the system recreate the fragment, after which onCreateDialog
	 * restores both fields from the saved state.
	 */
	public MessageDialog() {}

	public MessageDialog(int kind) {
		this.kind = kind;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("0", kind);
		outState.putCharSequence("1", message);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			kind = savedInstanceState.getInt("0");
			message = savedInstanceState.getCharSequence("1");
		}
		return new AlertDialog.Builder(requireContext(), ColorSchemeDialog.alertDialogStyle)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
