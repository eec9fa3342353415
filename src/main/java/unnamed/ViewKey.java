package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import com.braratro.calc.R;

/**
 * Menus that a fragment adds to its activity while it lives, by kind; 0: the options of the
 * constant/variable editor, 1: the notepad menu of NotepadKeyActions.
 */
public final class ViewKey implements MenuProvider {
	public final int kind;
	public final Object target;

	public ViewKey(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
		switch (kind) {
			case 0:
				((CellEditFragment) target).populateContextMenu(1, menu);
				return;
			default:
				menu.add(0, 1, 0, R.string.save);
				menu.add(0, 2, 0, R.string.find_replace);
				menu.add(0, 3, 0, R.string.change_case);
				menu.add(0, 4, 0, R.string.note_list);
				menu.add(0, 5, 0, R.string.backup);
				menu.add(0, 6, 0, R.string.settings);
		}
	}

	@Override
	public final boolean onMenuItemSelected(MenuItem menuItem) {
		// The archive's own items have negative ids.
		if (menuItem.getItemId() < 0) return false;
		switch (kind) {
			case 0:
				((CellEditFragment) target).handleMenuItem(menuItem);
				return true;
			default:
				((NotepadKeyActions) target).onMenuItemSelected(menuItem);
				return true;
		}
	}
}
