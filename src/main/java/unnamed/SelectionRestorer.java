package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.braratro.calc.History;

/**
 * Kind 13 puts the History list back into selection mode after a recreation, once the list has
 * restored its checks and the options menu exists. Kind 14 handles the menu of a long-pressed row:
 * ids 1 to 4 are History.runMenuAction's, 5 starts the selection with the row and 6 returns the
 * row's result.
 */
public final class SelectionRestorer implements Runnable, PopupMenu.OnMenuItemClickListener {
	public final int kind;
	public final History history;

	public SelectionRestorer(int kind, History history) {
		this.kind = kind;
		this.history = history;
	}

	@Override
	public final void run() {
		final History history = this.history;
		// The menu is created after the first layout pass; until then the check waits.
		if (history.optionsMenu == null) {
			history.listView.post(this);
			return;
		}
		history.enterSelectionMode();
		history.updateTitle();
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		final History history = this.history;
		final int id = item.getItemId();
		switch (id) {
			case 5:
				history.enterSelectionMode();
				history.listView.setItemChecked(history.selectedPosition, true);
				history.updateTitle();
				break;
			case 6:
				history.returnResult(1);
				break;
			default:
				history.runMenuAction(id);
		}
		return true;
	}
}
