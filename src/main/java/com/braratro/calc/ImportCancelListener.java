/*
 * Cancel button of the unit creation dialog: hides the keyboard from the title input, then cancels
 * the dialog window.
 */
package com.braratro.calc;

import android.view.View;

/** Отмена в диалоге создания единицы. */

public final class ImportCancelListener implements View.OnClickListener
{
public final UnitConverter.UnitCreatorDialog dialog;
public ImportCancelListener(UnitConverter.UnitCreatorDialog dialog)
{
this.dialog = dialog;
}

@Override public void onClick(View view)
{
UnitConverter.UnitCreatorDialog dialog = this.dialog;
First.toggleKeyboard(dialog.titleInput, false);
dialog.dialogWindow.cancel();
}
}
