/*
 * Handles the dialog's panel or back action. In a multi-select mode (-2 or -1) it returns to mode
 * 0 and rebinds every row. In mode 0 it closes the dialog, and in mode 8 it resets the options
 * button.
 */
package com.braratro.calc;

import android.view.View;

public final class PanelClickListener implements View.OnClickListener {
	public final UnitConverter.ConverterListDialog fragment;

	public PanelClickListener(UnitConverter.ConverterListDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		UnitConverter.ConverterListDialog fragment = this.fragment;
		switch (fragment.optionsMode) {
			case -2:
			case -1: {
				UnitListAdapter adapter = fragment.adapter;
				// The mode is cleared through the adapter's converter reference. The payload "3"
				// then goes to every row so each one can redraw for the normal mode.
				adapter.converter.optionsMode = 0;
				adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "3");
				// The options label is updated after the mode change, so it shows mode 0.
				fragment.updateOptionsLabel();
				break;
			}
			case 0: {
				fragment.dismiss();
				break;
			}
			case 8: {
				fragment.resetOptions(fragment.optionsButton);
				break;
			}
			default:
				break;
		}
	}
}
