package unnamed;

import android.view.View;

import com.braratro.calc.MyApp;
import com.braratro.calc.R;

import java.util.Arrays;

/**
 * Taps on a colour list; kind 14 is the scheme list of ColorSchemeDialog. In normal mode a tap
 * applies the scheme and rebuilds the screens; in mode -2 it picks the scheme to overwrite; in the
 * modes that pick several schemes it checks or unchecks the row, and in the day and night modes
 * marks the scheme as such.
 */
public final class ItemClickCallback implements ConverterSelectCallback {
	public final int kind;
	public final Object target;

	public ItemClickCallback(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onItemClick(View view, int position, int eventX) {
		ColorSchemeDialog dialog = (ColorSchemeDialog) target;
		int previous = ColorSchemeDialog.selectedIndex;
		if (ColorSchemeDialog.isEditing()) {
			boolean[] selection = dialog.selection;
			selection[position] = !selection[position];
			int mode = ColorSchemeDialog.actionMode;
			if (mode == 1 || mode == 2) {
				// Day (1) and night (2) schemes carry that theme id as their last character; an
				// unpicked one gets 0. A scheme whose contrast does not fit the id stays as it was.
				StringBuilder scheme = new StringBuilder((CharSequence) dialog.schemes.get(position));
				scheme.setCharAt(scheme.length() - 1, selection[position] ? (char) ('0' + mode) : '0');
				if (ColorSchemeDialog.parseScheme(scheme) == null) {
					selection[position] = !selection[position];
					Messages.show(null, R.string.error);
					return;
				}
				dialog.schemes.set(position, scheme.toString());
				dialog.commitChange(3);
			}
			dialog.schemeAdapter.notifyItemChanged(position, selection[position] ? "1" : "0");
			return;
		}
		if (ColorSchemeDialog.actionMode == -2) {
			ColorSchemeDialog.selectedIndex = position;
			if (previous != -1) dialog.schemeAdapter.notifyItemChanged(previous, "0");
			dialog.schemeAdapter.notifyItemChanged(position, "1");
			return;
		}
		ColorSchemeDialog.selectedIndex = position;
		if (ColorSchemeDialog.applyScheme((CharSequence) dialog.schemes.get(position), dialog.hostActivity, false) != 0) {
			ColorSchemeDialog.selectedIndex = previous;
			return;
		}
		// applyScheme moved the active mark in colorSchemes; the list follows it.
		dialog.schemes.clear();
		dialog.schemes.addAll(Arrays.asList(DisplayHelper.splitSemicolon(ColorSchemeDialog.colorSchemes, -1)));
		dialog.schemeAdapter.notifyDataSetChanged();
		MyApp.activityCallbacks.recreateActivities();
	}

	@Override
	public final void onDrop(int position) {
	}
}
