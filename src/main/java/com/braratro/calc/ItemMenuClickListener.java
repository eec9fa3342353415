/*
 * Opens the actions of the pick dialog from its options button.
 */
package com.braratro.calc;

import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;

public final class ItemMenuClickListener implements View.OnClickListener {
	public final UnitConverter.ConverterPickDialog fragment;

	public ItemMenuClickListener(UnitConverter.ConverterPickDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		UnitConverter.ConverterPickDialog fragment = this.fragment;
		// With no row selected (negative selectedRow) there is nothing to act on, so the button
		// goes straight to creating a template.
		if (fragment.selectedRow < 0) {
			fragment.openTemplateCreator();
			return;
		}

		Button button = fragment.optionsButton;
		PopupMenu menu = new PopupMenu(fragment.context, button);
		Menu options = menu.getMenu();
		// The ids 0, 1 and 2 must match the switch in ItemMenuItemListener: delete, create and
		// rename.
		options.add(0, 0, 0, R.string.delete);
		options.add(0, 1, 1, R.string.create);
		options.add(0, 2, 2, R.string.rename);
		menu.setOnMenuItemClickListener(new ItemMenuItemListener(fragment));
		menu.show();
	}
}
