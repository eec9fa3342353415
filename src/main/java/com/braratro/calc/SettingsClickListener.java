/*
 * One click handler shared by every row of the rounding settings dialog. Rows l1 to l4 open a
 * SettingValueDialog for mode 1 to 4 with the current value, tagged with the setting's title. Rows
 * text1 to text3 flip one MathSettings flag, update its check mark and save at once. Every tap
 * disables the tapped view, and a ViewRunnable is posted for 500 ms later.
 */
package com.braratro.calc;

import android.view.View;

import unnamed.ViewRunnable;
import unnamed.MathSettings;

public final class SettingsClickListener implements View.OnClickListener{
    public final UnitConverter.RoundingSettingsDialog dialog;

    public SettingsClickListener(UnitConverter.RoundingSettingsDialog settingsDialog) {
        this.dialog = settingsDialog;
    }

    @Override
    public void onClick(View v) {
        UnitConverter.RoundingSettingsDialog dialog = this.dialog;
        MathSettings s = dialog.settings;

        // Ignore repeated taps for a short while
        v.setEnabled(false);
        v.postDelayed(new ViewRunnable(7, v), 500L);

        int id = v.getId();
        switch(id) {
            case R.id.l1: {
                UnitConverter.RoundingSettingsDialog.SettingValueDialog dialog2 = new UnitConverter.RoundingSettingsDialog.SettingValueDialog(1, s.expNotation);
                dialog2.show(dialog.getParentFragmentManager(), dialog.getString(R.string.exp_notation));
                break;
            }
            case R.id.l2:{
                UnitConverter.RoundingSettingsDialog.SettingValueDialog dialog2 = new UnitConverter.RoundingSettingsDialog.SettingValueDialog(2, s.precision);
                dialog2.show(dialog.getParentFragmentManager(), dialog.getString(R.string.precision));
                break;
            }
            case R.id.l3: {
                UnitConverter.RoundingSettingsDialog.SettingValueDialog dialog2 = new UnitConverter.RoundingSettingsDialog.SettingValueDialog(3, s.mantissa);
                dialog2.show(dialog.getParentFragmentManager(), dialog.getString(R.string.mantissa));
                break;
            }
            case R.id.l4: {
                UnitConverter.RoundingSettingsDialog.SettingValueDialog dialog2 = new UnitConverter.RoundingSettingsDialog.SettingValueDialog(4, s.roundingMode);
                dialog2.show(dialog.getParentFragmentManager(), dialog.getString(R.string.rounding_mode));
                break;
            }
            default:{
                // The inner switch on the same id handles the three toggle rows. Any other id only
                // gets the 500 ms disable.
                switch(id) {
                    case R.id.text1:{
                        // Both UI calls get !s.enabled before the field flips, so they receive the
                        // new value.
                        dialog.setHighlight(!s.enabled);
                        dialog.smartRoundingView.setChecked(!s.enabled);
                        s.enabled = !s.enabled;
                        dialog.saveSettings();
                        break;
                    }
                    case R.id.text2:{
                        // The assignment inside the call flips the flag and passes its new value
                        // to the check mark.
                        dialog.precisionRowView.setChecked(s.smartRounding = !s.smartRounding);
                        dialog.saveSettings();
                        break;
                    }
                    case R.id.text3:{
                        dialog.mantissaRowView.setChecked(s.stripZeros = !s.stripZeros);
                        dialog.saveSettings();
                        break;
                    }
                }
            }
        }
    }
}
