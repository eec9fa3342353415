/*
 * Handles the options button of the converter list dialog. In mode 0 it builds a popup menu whose
 * entries depend on the list state and sends the chosen item to ConverterMenuListener. The other
 * modes reuse the export, delete and import paths of ConverterActionListener.
 */
package com.braratro.calc;

import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;

public final class ConverterMenuListener2 implements View.OnClickListener {
	public final UnitConverter.ConverterListDialog fragment;

	public ConverterMenuListener2(UnitConverter.ConverterListDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		UnitConverter.ConverterListDialog fragment = this.fragment;
		switch (fragment.optionsMode) {
			case -2: {
				fragment.exportSelected();
				break;
			}
			case -1: {
				fragment.deleteSelected();
				break;
			}
			case 0: {
				Button button = fragment.optionsButton;
				PopupMenu menu = new PopupMenu(fragment.context, button);
				Menu options = menu.getMenu();

				// Delete is offered only when more than one converter exists, so the list can
				// never be emptied through this menu.
				if (fragment.adapter.getItemCount() > 1) {
					options.add(0, -1, 0, R.string.delete);
				}

				options.add(0, 1, 1, R.string.create);

				// Rename and settings need a highlighted row, and a negative currentConverter
				// means none is highlighted.
				if (fragment.currentConverter >= 0) {
					options.add(0, 2, 2, R.string.rename);
					options.add(0, 6, 3, R.string.settings);
				}

				// The item ids -1, 1, 2, 6 and 3 are what ConverterMenuListener receives. The
				// order values 0 to 5 fix the display order.
				options.addSubMenu(0, 3, 5, R.string.abc_action_menu_overflow_description);
				menu.setOnMenuItemClickListener(new ConverterMenuListener(fragment));
				menu.show();
				break;
			}
			case 8: {
				UnitConverter.ConverterListDialog.importFiles(fragment);
				break;
			}
			default:
				break;
		}
	}
}
