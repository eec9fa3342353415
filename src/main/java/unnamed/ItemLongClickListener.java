package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import com.braratro.calc.DropDownHistory;
import com.braratro.calc.History;
import com.braratro.calc.R;

/**
 * List item long clicks; kind picks the list and target is its owner.
 */
public final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	public final int kind;
	public final Object target;

	public ItemLongClickListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		switch (kind) {
		case 4: {
			// A ConstantsDialog row: its value, or else its name, is copied.
			final ConstantsDialog constants = (ConstantsDialog) target;
			if (constants.mode != 0 || constants.activeSet == null) return false;
			final String value = constants.activeSet[1][position];
			DisplayHelper.setClipboardText(value != null ? value : constants.activeSet[0][position]);
			Messages.show(null, R.string.copied);
			return true;
		}
		case 6: {
			// A drop-down history row: its expression goes into Calc.
			final DropDownHistory panel = (DropDownHistory) target;
			panel.panelListener.onRowPicked(panel, position, 1);
			return true;
		}
		case 7: {
			// A History row outside selection mode: its menu, handled by SelectionRestorer(14).
			final History history = (History) target;
			if (history.inSelectionMode) return false;
			history.selectedPosition = position;
			final PopupMenu popup = new PopupMenu(history, view);
			final Menu menu = popup.getMenu();
			final boolean calc = History.historyMode == 0;
			if (calc) {
				menu.add(0, 6, 0, R.string.result);
				menu.add(0, 5, 0, R.string.select);
			}
			menu.add(0, 1, 0, R.string.comment);
			menu.add(0, 4, 0, R.string.expression);
			if (calc) menu.add(0, 3, 0, R.string.to_the_top);
			menu.add(0, 2, 0, R.string.delete);
			popup.setOnMenuItemClickListener(new SelectionRestorer(14, history));
			popup.show();
			return true;
		}
		}
		return false;
	}
}
