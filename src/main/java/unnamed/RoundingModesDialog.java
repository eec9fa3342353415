/*
 * Shows the rounding modes as checkboxes and writes each toggle into states. On OK it opens a new
 * plain rounding dialog that lists the modes left checked.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.braratro.calc.R;

/**
 * Chooses which rounding modes the result's rounding dialog offers (tag "rounding_modes"), then
 * opens that dialog again.
 */
public class RoundingModesDialog extends DialogFragmentBase implements DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnClickListener {
	public CharSequence[] labels;
	public boolean[] states;

	public RoundingModesDialog() {}

	// The caller sets labels and states.
	public RoundingModesDialog(int ignored) {}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		if (labels == null) labels = getResources().getTextArray(R.array.modes);
		// Without a caller's array, states is RoundingDialog.modeStates itself, so toggles change
		// the shared flags at once, even if the dialog is then dismissed without OK.
		if (states == null) states = RoundingDialog.modeStates;
		return new AlertDialog.Builder(requireContext(), ColorSchemeDialog.alertDialogStyle)
				.setTitle(R.string.modes)
				.setMultiChoiceItems(labels, states, this)
				.setPositiveButton(android.R.string.ok, this)
				.create();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
		states[which] = isChecked;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// If every mode is unchecked, the reopened dialog offers an empty list.
		new RoundingDialog().show(getParentFragmentManager(), "rounding");
	}
}
