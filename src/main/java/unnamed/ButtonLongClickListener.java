package unnamed;

import android.view.View;

import com.braratro.calc.DropDownHistory;
import com.braratro.calc.MyApp;

/** Kind 0: a long press on the drop-down history's button shows or hides the expressions. */
public final class ButtonLongClickListener implements View.OnLongClickListener {
	public final int kind;
	public final DropDownHistory panel;

	public ButtonLongClickListener(int kind, DropDownHistory panel) {
		this.kind = kind;
		this.panel = panel;
	}

	@Override
	public boolean onLongClick(View view) {
		DropDownHistory.isExpanded = !DropDownHistory.isExpanded;
		MyApp.startPrefs.edit().putBoolean("compact_mode", DropDownHistory.isExpanded).apply();
		panel.adapter.notifyDataSetChanged();
		return true;
	}
}
