package com.braratro.calc;

import android.content.DialogInterface;

public final class ModeChoiceListener implements DialogInterface.OnClickListener {
    public final UnitConverter.RoundingSettingsDialog.SettingValueDialog owner;

    public ModeChoiceListener(UnitConverter.RoundingSettingsDialog.SettingValueDialog optionDialog) {
        owner = optionDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes the chosen index to applySetting. dismissInternal follows only when that returns true.
        if(owner.applySetting(which)) {
            owner.dismissInternal(false, false, false);
        }
    }
}
