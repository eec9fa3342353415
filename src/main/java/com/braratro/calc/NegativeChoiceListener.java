package com.braratro.calc;

import android.content.DialogInterface;

public final class NegativeChoiceListener implements DialogInterface.OnClickListener {
    public final UnitConverter.RoundingSettingsDialog.OptionDialog owner;

    public NegativeChoiceListener(UnitConverter.RoundingSettingsDialog.OptionDialog optionDialog) {
        owner = optionDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reopens an option dialog for the same value with the mode negated, so mode 2 becomes -2,
        // under owner.L.
        UnitConverter.RoundingSettingsDialog.OptionDialog dialog2 = new UnitConverter.RoundingSettingsDialog.OptionDialog(-owner.mode, owner.value);
        dialog2.k0(owner.w(), owner.L);
        owner.g0(false, false, false);
    }
}
