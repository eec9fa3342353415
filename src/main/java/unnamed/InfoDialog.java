/*
 * Shows the text kept under argument key "0" in an alert; keeping it in the arguments lets the
 * no-argument constructor rebuild the dialog after recreation.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.braratro.calc.R;

/**
 * Shows a text (the archive information); its button closes it (ClickDispatcher2 kind 6).
 */
public class InfoDialog extends DialogFragmentBase {
	public InfoDialog() {
	}

	public InfoDialog(String text) {
		Bundle args = new Bundle();
		args.putString("0", text);
		setArguments(args);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(requireContext())
				.setTitle(R.string.info)
				.setMessage(requireArguments().getString("0"))
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}

	@Override
	public final void onStart() {
		// The button exists only once the dialog is shown, so onStart installs ClickDispatcher2
		// over the default dismiss handler.
		super.onStart();
		((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ClickDispatcher2(6, this));
	}
}
