/*
 * Opens a cursor over the history rows when the dialog is built and shows it through
 * TwoFieldAdapter; a tap moves that same cursor to the tapped row and passes its column 2 to
 * Calc.insertText.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.braratro.calc.Calc;
import com.braratro.calc.R;

/** The calculation log as a list (user action 3); a tapped row's result goes into Calc's input. */
public class HistoryListDialog extends DialogFragmentBase implements DialogInterface.OnClickListener {
	/**
	 * Null until onCreateDialog runs; closed in onDestroy.
	 */
	public Cursor cursor;

	@Override
	public final Dialog onCreateDialog(Bundle savedState) {
		cursor = DatabaseHolder.queryHistory(0);
		return new AlertDialog.Builder(requireContext()).setTitle(R.string.history)
				.setAdapter(new TwoFieldAdapter(requireContext(), R.layout.two_field_item, cursor), this)
				.setNegativeButton(android.R.string.cancel, null).create();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		cursor.moveToPosition(which);
		((Calc) requireActivity()).insertText(cursor.getString(2));
	}

	@Override
	public final void onDestroy() {
		// The null check covers a fragment destroyed before its dialog was built.
		if (cursor != null) cursor.close();
		super.onDestroy();
	}
}
