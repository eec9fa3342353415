package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.braratro.calc.Archive;

/**
 * The entries opened last, newest first; choosing one opens it through Archive.showRecord.
 */
public class BookmarksDialog extends DialogFragmentBase implements DialogInterface.OnClickListener {
	public int[] pages, ids;

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Cursor cursor = entries();
		int count = cursor.getCount();
		CharSequence[] titles = new CharSequence[count];
		pages = new int[count];
		ids = new int[count];
		for (int i = 0; cursor.moveToNext(); i++) {
			ids[i] = cursor.getInt(0);
			titles[i] = cursor.getString(1);
			pages[i] = cursor.getInt(2);
		}
		cursor.close();
		return new AlertDialog.Builder(requireContext())
				.setItems(titles, this)
				.create();
	}

	/** The rows (_id, title, page) offered, in their order. */
	protected Cursor entries() {
		return DatabaseHolder.db.rawQuery("SELECT _id,title,page FROM archive WHERE page>0 ORDER BY time DESC LIMIT 20", null);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Archive archive = (Archive) requireActivity();
		// An open editor is closed (and saved) before another entry opens.
		if (archive.mode != 0) archive.actionHandler.close(true);
		archive.showRecord(pages[which], ids[which], true);
	}
}
