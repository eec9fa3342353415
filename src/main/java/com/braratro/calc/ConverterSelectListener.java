/*
 * Reacts to taps and drag drops in the converter list dialog. In mode 0 a tap on the text
 * activates a converter, while a tap on the right-hand drawable area only moves the highlight. A
 * drop reorders rows in the database. In any other mode a tap toggles the row's entry in
 * fragment.selected. Each visual change reaches the adapter as a "0" or "1" payload or as an item
 * move.
 */
package com.braratro.calc;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckedTextView;

import unnamed.ConverterListAdapterBase;
import unnamed.ConverterSelectCallback;
import unnamed.UnitDbUtils;

public final class ConverterSelectListener implements ConverterSelectCallback {
	public final UnitConverter.ConverterListDialog fragment;

	public ConverterSelectListener(UnitConverter.ConverterListDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDrop(int position) {
		UnitConverter.ConverterListDialog fragment = this.fragment;
		if (fragment.optionsMode == 0) {
			int source = fragment.currentConverter;
			// A drop is ignored when nothing is highlighted (-1) or when the row is dropped where
			// it started.
			if (source != -1 && source != position) {
				// The adapter is updated only if the database reorder reports a change. The
				// converters are reloaded first so the cursor matches the new order.
				boolean changed = UnitDbUtils.reorderPositions("converter", fragment.converterCursor, source, position);
				if (changed) {
					fragment.reloadConverters();
					ConverterListAdapterBase adapter = fragment.adapter;
					// The old position must be read before currentConverter is overwritten,
					// because notifyItemMoved needs both ends. The highlight follows the dragged
					// row to its new place.
					int oldPosition = fragment.currentConverter;
					fragment.currentConverter = position;
					adapter.notifyItemMoved(oldPosition, position);
				}
			}
		}
	}

	@Override
	public final void onItemClick(View view, int position, int eventX) {
		UnitConverter.ConverterListDialog fragment = this.fragment;
		if (fragment.optionsMode == 0) {
			CheckedTextView label = (CheckedTextView) view;
			// Tap positions left of the right padding and drawable gap count as text. For example,
			// with width 400, right padding 60 and drawable padding 8, the limit is 332, so eventX
			// 300 is on the text and eventX 350 is not.
			boolean onText = eventX < label.getWidth() - label.getTotalPaddingRight() - label.getCompoundDrawablePadding();
			if (onText) {
				// Tapping the row that matches selectedIndex does nothing. Any other row becomes
				// the active converter, saved in the static field and in the preferences.
				if (position != fragment.selectedIndex) {
					int id = fragment.unitIdAt(position);
					SharedPreferences.Editor editor = MyApp.startPrefs.edit();
					UnitConverter.selectedConverter = id;
					editor.putInt("selected_converter", id).apply();
					fragment.dismiss();
					fragment.converterView.loadConverter(true);
					Calc.calcHost.refresh(1);
				}
			} else if (position != fragment.currentConverter) {
				// The old highlighted row gets "0" and the new one gets "1", so only those two
				// rows rebind.
				fragment.adapter.notifyItemChanged(fragment.currentConverter, "0");
				ConverterListAdapterBase adapter = fragment.adapter;
				fragment.currentConverter = position;
				adapter.notifyItemChanged(position, "1");
			}
		} else if (5 != fragment.unitIdAt(position)) {
			ConverterListAdapterBase adapter = fragment.adapter;
			boolean[] selected = fragment.selected;
			boolean wasSelected = selected[position];
			selected[position] = !wasSelected;
			// The payload shows the new state: a row that was selected gets "0" (uncheck) and an
			// unselected one gets "1".
			String state = wasSelected ? "0" : "1";
			adapter.notifyItemChanged(position, state);
		}
	}
}
