package com.braratro.calc;

import android.content.DialogInterface;

public final class ModeChoiceListener implements DialogInterface.OnClickListener {
    public final UnitConverter.RoundingSettingsDialog.OptionDialog owner;

    public ModeChoiceListener(UnitConverter.RoundingSettingsDialog.OptionDialog optionDialog) {
        owner = optionDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes the chosen index to applySetting. g0 follows only when that returns true.
        if(owner.applySetting(which)) {
            owner.g0(false, false, false);
        }
    }
}
