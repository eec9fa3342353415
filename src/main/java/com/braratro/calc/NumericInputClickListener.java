/*
 * Applies a number typed into a setting dialog when the button is clicked. The value is clamped to
 * -9 through 99 before it is passed to applySetting, and the dialog is dismissed unless the value
 * is rejected.
 */
package com.braratro.calc;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import unnamed.CalcUtils;

public final class NumericInputClickListener implements View.OnClickListener {
   public final UnitConverter.RoundingSettingsDialog.SettingValueDialog dialog;
   public final AppCompatEditText input;

   public NumericInputClickListener(UnitConverter.RoundingSettingsDialog.SettingValueDialog dialog, AppCompatEditText input) {
      this.dialog = dialog;
      this.input = input;
   }

   @Override
   public final void onClick(View view) {
      AppCompatEditText input = this.input;
      UnitConverter.RoundingSettingsDialog.SettingValueDialog dialog = this.dialog;
      if (!TextUtils.isEmpty(input.getText())) {
         // For example, 150 becomes 99 and -20 becomes -9.
         int value = Math.min(99, Math.max(-9, CalcUtils.parseIntOrZero(input.getText())));
         // A rejected value returns without calling dismissInternal. An empty input skips applySetting and goes
         // straight to dismissInternal.
         if (!dialog.applySetting(value)) {
            return;
         }
      }

      dialog.dismissInternal(false, false, false);
   }
}
