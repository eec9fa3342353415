package com.braratro.calc;

import android.content.DialogInterface;

public final class ChoiceDialogListenerTwo implements DialogInterface.OnClickListener {
    public final UnitConverter.RoundingSettingsDialog.SettingValueDialog dialog;

    public ChoiceDialogListenerTwo(UnitConverter.RoundingSettingsDialog.SettingValueDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The chosen index goes to applySetting. dismissInternal runs only when that returns true, so a
        // rejected choice does nothing further.
        UnitConverter.RoundingSettingsDialog.SettingValueDialog dialog = this.dialog;
        if (dialog.applySetting(which)) {
            dialog.dismissInternal(false, false, false);
        }
    }
}
