package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows the whole expression of a History row as selectable text, so a long one can be read and
 * parts of it copied.
 */
public class CommentDialog extends DialogFragmentBase {
	public String text;

	/** The framework recreates the dialog through this constructor; the text comes from the state. */
	public CommentDialog() {}

	public CommentDialog(String text) {
		this.text = text;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedState) {
		if (savedState != null) text = savedState.getString("0");
		return new AlertDialog.Builder(requireContext()).setMessage(text).setPositiveButton(android.R.string.ok, null).create();
	}

	@Override
	public final void onStart() {
		super.onStart();
		((TextView) getDialog().findViewById(android.R.id.message)).setTextIsSelectable(true);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		outState.putString("0", text);
		super.onSaveInstanceState(outState);
	}
}
