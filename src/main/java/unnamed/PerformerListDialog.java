package unnamed;

import android.database.Cursor;

/**
 * The programs of the archive (entries of the pages of type 1); choosing one stores the open program
 * and opens the chosen one.
 */
public class PerformerListDialog extends BookmarksDialog {
	@Override
	protected final Cursor entries() {
		return DatabaseHolder.db.rawQuery("SELECT _id,title,page FROM archive WHERE page IN (SELECT _id FROM archive WHERE page=0 AND content=?) ORDER BY page,position",
				new String[]{"1"});
	}
}
