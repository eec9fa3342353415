/*
 * Handles the confirm button of the converter list dialog, choosing an action from the dialog's
 * optionsMode. In mode 0 it makes the highlighted row the active converter and reloads the views.
 * Modes -2, -1 and 8 hand off to the dialog's export, delete and import routines.
 */
package com.braratro.calc;

import android.content.SharedPreferences;
import android.view.View;

public final class ConverterActionListener implements View.OnClickListener {
	public final UnitConverter.ConverterListDialog fragment;

	public ConverterActionListener(UnitConverter.ConverterListDialog fragment) {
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
				// currentConverter is a list position, and a negative value means no row is
				// highlighted. In that case the click does nothing and the dialog stays open.
				int row = fragment.currentConverter;
				if (row >= 0) {
					int id = fragment.unitIdAt(row);
					SharedPreferences.Editor editor = MyApp.startPrefs.edit();
					// The static field and the stored preference get the same id, so the live
					// state and the next start agree. The dialog is dismissed before the converter
					// view reloads and the host refreshes.
					UnitConverter.selectedConverter = id;
					editor.putInt("selected_converter", id).apply();
					fragment.dismiss();
					fragment.converterView.loadConverter(true);
					Calc.calcHost.refresh(1);
				}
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
