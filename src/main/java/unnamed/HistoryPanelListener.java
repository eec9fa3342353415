package unnamed;

import android.database.Cursor;

import com.braratro.calc.Calc;
import com.braratro.calc.DropDownHistory;

/** Takes a row picked in the drop-down history into Calc's input and closes the panel. */
public final class HistoryPanelListener {
	public final Calc calc;

	public HistoryPanelListener(Calc calc) {
		this.calc = calc;
	}

	/** Inserts the column (1 the expression, 2 the result) of the row at position. */
	public final void onRowPicked(DropDownHistory panel, int position, int column) {
		final Cursor cursor = panel.historyCursor;
		if (cursor.isClosed() || !cursor.moveToPosition(position)) return;
		calc.insertText(cursor.getString(column));
		// State 2 closes the panel from where it is, starting at the lowest speed.
		panel.state = 2;
		panel.speed = panel.minSpeed;
		panel.animationResult = 20;
		panel.onDragDirectionChanged(false);
		panel.handler.sendEmptyMessage(10);
	}
}
