package unnamed;

import android.database.Cursor;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.braratro.calc.History;
import com.braratro.calc.R;

import java.text.ParseException;

/**
 * Runs the search of the History dialog. With "text" checked the first field is matched against
 * the expressions and the second against the notes; with "time" checked the first field bounds the
 * time from above and the second from below (day counts or d;M;y;H;m;s dates).
 */
public final class SearchHandler {
	public final SearchDialog dialog;
	public final RadioGroup group;
	public final EditText first, second;
	public boolean timeRange;

	public SearchHandler(SearchDialog dialog, RadioGroup group, EditText first, EditText second, boolean timeRange) {
		this.dialog = dialog;
		this.group = group;
		this.first = first;
		this.second = second;
		this.timeRange = timeRange;
	}

	public final void run() {
		final String where;
		if (timeRange = group.getCheckedRadioButtonId() == R.id.by_time) {
			try {
				where = SearchDialog.buildTimeRangeQuery(first, second);
			} catch (ParseException e) {
				Messages.show(null, R.string.error);
				return;
			}
		} else {
			final boolean hasText = !TextUtils.isEmpty(first.getText());
			final boolean hasNote = !TextUtils.isEmpty(second.getText());
			final String text = hasText ? SearchDialog.buildLikeClause(first.getText(), "content", " LIKE '%") : "";
			final String note = hasNote ? SearchDialog.buildLikeClause(second.getText(), "note", " LIKE '%") : "";
			where = hasText && hasNote ? text + " AND " + note : text + note;
		}
		// Empty fields search nothing; the dialog stays open.
		if (where.isEmpty()) return;
		final History history = dialog.activity;
		final Cursor cursor;
		try {
			cursor = DatabaseHolder.database.rawQuery("SELECT _id,content,result,time,note FROM calc WHERE " + where + "  ORDER BY _id DESC", null);
		} catch (RuntimeException e) {
			Messages.show(null, R.string.error);
			return;
		}
		if (history.inSelectionMode) history.exitSelectionMode();
		history.cursor.close();
		history.adapter.swapCursor(history.cursor = cursor);
		history.savedWhereClause = where;
		history.deleteByQuery = true;
		history.selectedPosition = -1;
		history.updateTitle();
		dialog.dismiss();
	}
}
