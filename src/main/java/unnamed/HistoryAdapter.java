package unnamed;

import android.view.Gravity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.braratro.calc.History;
import com.braratro.calc.R;

/**
 * Rows of the History list. Calc rows (history_four_items) show content, result, time and note
 * from columns 1 to 4; assistant rows (history_two_items) show content and the note of column 2.
 */
public class HistoryAdapter extends ResourceCursorAdapter {

	/** The gravity of the row texts: 3 left, 1 centred, 5 right. */
	public int gravity = Gravity.LEFT;

	public HistoryAdapter(Context context, int layout, Cursor cursor) {
		super(context, layout, cursor, 0);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		final TextView content = view.findViewById(R.id.content);
		final TextView result = view.findViewById(R.id.result);
		content.setGravity(gravity);
		content.setText(cursor.getString(1));
		// A row without a result view is an assistant row, whose note is column 2.
		final int noteColumn;
		if (result != null) {
			result.setGravity(gravity);
			result.setText(cursor.getString(2));
			((TextView) view.findViewById(R.id.time)).setText(History.dateFormat.format(cursor.getLong(3)));
			noteColumn = 4;
		} else noteColumn = 2;
		final TextView note = view.findViewById(R.id.note);
		final String text = cursor.getString(noteColumn);
		// A row without a note hides the note line.
		note.setVisibility(text == null ? View.GONE : View.VISIBLE);
		note.setText(text);
	}
}
