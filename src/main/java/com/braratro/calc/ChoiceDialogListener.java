/*
 * Passes the index chosen in a choice dialog to the setting dialog's applySetting, and dismisses
 * that dialog only when applySetting accepts the choice.
 */
package com.braratro.calc;

import android.content.DialogInterface;

public final class ChoiceDialogListener implements DialogInterface.OnClickListener {
    public final UnitConverter.RoundingSettingsDialog.SettingValueDialog dialog;

    public ChoiceDialogListener(UnitConverter.RoundingSettingsDialog.SettingValueDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        UnitConverter.RoundingSettingsDialog.SettingValueDialog dialog = this.dialog;
        // A false result skips dismissInternal, so a rejected index changes nothing further.
        if (dialog.applySetting(which)) {
            dialog.dismissInternal(false, false, false);
        }
    }
}
