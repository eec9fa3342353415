package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.braratro.calc.Archive;

/**
 * The programs of the archive (entries of the pages of type 1); choosing one stores the open program
 * and opens the chosen one.
 */
public class PerformerListDialog extends DialogFragmentBase implements DialogInterface.OnClickListener {
	public int[] pages, ids;

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Cursor cursor = DatabaseHolder.db.rawQuery("SELECT _id,title,page FROM archive WHERE page IN (SELECT _id FROM archive WHERE page=0 AND content=?) ORDER BY page,position",
				new String[]{"1"});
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

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Archive archive = (Archive) requireActivity();
		if (archive.mode != 0) archive.actionHandler.close(true);
		archive.showRecord(pages[which], ids[which], true);
	}
}
