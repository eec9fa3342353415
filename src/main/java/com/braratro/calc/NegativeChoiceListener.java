/*
 * On the negative button, it opens a new SettingValueDialog with the mode's sign flipped, the same
 * value and the same tag, then dismisses this one. For example, mode 2 becomes -2.
 */
package com.braratro.calc;

import android.content.DialogInterface;

public final class NegativeChoiceListener implements DialogInterface.OnClickListener {
    public final UnitConverter.RoundingSettingsDialog.SettingValueDialog owner;

    public NegativeChoiceListener(UnitConverter.RoundingSettingsDialog.SettingValueDialog optionDialog) {
        owner = optionDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UnitConverter.RoundingSettingsDialog.SettingValueDialog dialog2 = new UnitConverter.RoundingSettingsDialog.SettingValueDialog(-owner.mode, owner.value);
        dialog2.show(owner.getParentFragmentManager(), owner.getTag());
        owner.dismissInternal(false, false, false);
    }
}
