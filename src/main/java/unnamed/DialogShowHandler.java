package unnamed;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

/**
 * Runs when the list-input dialog is shown, with its adapter and text.
 */
public final class DialogShowHandler implements DialogInterface.OnShowListener {
	public final ListInputDialog dialog;
	public final ArrayAdapter<CharSequence> adapter;
	public final int count;

	public DialogShowHandler(ListInputDialog dialog, ArrayAdapter<CharSequence> adapter, int count) {
		this.dialog = dialog;
		this.adapter = adapter;
		this.count = count;
	}

	@Override
	public void onShow(DialogInterface dialogInterface) {
		// The list of the dialog shows the details and numbers; count is the number of details.
		android.widget.ListView list = dialog.dialog.findViewById(android.R.id.list);
		if (list != null) list.setAdapter(adapter);
	}
}
