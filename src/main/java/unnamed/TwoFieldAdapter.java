package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.braratro.calc.DropDownHistory;
import com.braratro.calc.R;

/**
 * Rows of the drop-down history: the expression (column 1), shown while the panel is expanded,
 * over the result (column 2). Closing the cursor empties the list.
 */
public final class TwoFieldAdapter extends ResourceCursorAdapter {
	public TwoFieldAdapter(Context context, int layout, Cursor cursor) {
		super(context, layout, cursor, FLAG_REGISTER_CONTENT_OBSERVER);
	}

	public final void setCursor(Cursor cursor) {
		swapCursor(cursor);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		final TextView first = view.findViewById(R.id.field1);
		first.setVisibility(DropDownHistory.isExpanded ? View.VISIBLE : View.GONE);
		first.setText(cursor.getString(1));
		((TextView) view.findViewById(R.id.field2)).setText(cursor.getString(2));
	}
}
