/*
 * The check state comes from argument "2" on first creation and from the saved state after
 * recreation, so the user's ticks survive. The same array is passed to the list and updated in
 * place by onClick, so it always holds what is on screen.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.braratro.calc.R;

/**
 * Multiple choice of the notebook entries; OK stores the ids of the checked ones in the start
 * preference "note_list" (DialogActionListener kind 4). Arguments: "0" titles, "1" ids, "2" checks.
 */
public class NoteListDialog extends DialogFragmentBase implements DialogInterface.OnMultiChoiceClickListener {
	public boolean[] checked;
	public String[] labels;

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = requireArguments();
		// The array handed to setMultiChoiceItems must be this field, because onClick writes into
		// it.
		checked = savedInstanceState == null ? args.getBooleanArray("2") : savedInstanceState.getBooleanArray("2");
		int[] ids = args.getIntArray("1");
		labels = new String[ids.length];
		// Each id becomes its decimal text, in the same order as the titles: id 12 gives "12".
		for (int i = 0; i < ids.length; i++) labels[i] = Integer.toString(ids[i]);
		return new AlertDialog.Builder(requireContext())
				.setTitle(R.string.note_list)
				.setMultiChoiceItems(args.getStringArray("0"), checked, this)
				.setPositiveButton(android.R.string.ok, new DialogActionListener(4, this))
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBooleanArray("2", checked);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// which is the row index, in the same order as the titles in argument "0".
		checked[which] = isChecked;
	}
}
