/*
 * Shows a Delete question whose OK button runs confirm through ClickDispatcher2 case 7. The action
 * is kept in the bundle so that a recreated dialog still knows what OK deletes.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.braratro.calc.History;
import com.braratro.calc.R;

/**
 * Asks before an action, tagged "vouch"; OK runs confirm. pendingAction: 0 deletes the History
 * items, 1 the selected files.
 */
public class ConfirmDialog extends DialogFragmentBase {
	public int pendingAction;

	public ConfirmDialog() {}

	public ConfirmDialog(int pendingAction) {
		this.pendingAction = pendingAction;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("0", pendingAction);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (savedInstanceState != null) pendingAction = savedInstanceState.getInt("0");
		return new AlertDialog.Builder(requireContext(), ColorSchemeDialog.alertDialogStyle)
				.setTitle(R.string.delete)
				.setPositiveButton(android.R.string.ok, null)
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}

	@Override
	public void onStart() {
		// The listener is replaced once the dialog is showing, so OK no longer dismisses by
		// itself; confirm decides when the dialog closes.
		super.onStart();
		((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
				.setOnClickListener(new ClickDispatcher2(7, new ConfirmClick(this)));
	}

	public final void confirm() {
		// Any value other than 0 or 1 only dismisses the dialog.
		switch (pendingAction) {
			case 0:
				((History) requireActivity()).deleteItems();
				break;
			case 1:
				// The selected files of the FileManager: the first commit's deletion, which dismisses.
				new ActionClickListener(this, 1).onClick(null);
				return;
		}
		// Reached after case 0 and for unknown actions; case 1 returns before it, because its own
		// listener does the dismissing.
		dismissInternal(false, false, false);
	}
}
