/*
 * Runs when the rounding settings dialog appears. It finds the dialog's views, stores them on the
 * owner, and attaches one SettingsClickListener to the three toggle rows and the four value rows.
 * It then fills the check marks and value labels from the owner's MathSettings.
 * SettingsClickListener later reads the stored toggle views, so they are assigned before their
 * listener is attached.
 */
package com.braratro.calc;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import unnamed.MathSettings;
import unnamed.CalcUtils;

public final class SettingsDialogShowListener implements DialogInterface.OnShowListener {
    public final UnitConverter.RoundingSettingsDialog dialog;

    public SettingsDialogShowListener(UnitConverter.RoundingSettingsDialog settingsDialog) {
        dialog = settingsDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        UnitConverter.RoundingSettingsDialog owner = this.dialog;
        MathSettings settings = owner.settings;

        // The divider may be absent from the layout, so it is shown only when found.
        Space divider = owner.dialog.findViewById(R.id.titleDividerNoCustom);
        if(divider != null) {
            divider.setVisibility(View.VISIBLE);
        }

        View.OnClickListener toggleListener = new SettingsClickListener(owner);
        owner.smartRoundingView = owner.dialog.findViewById(R.id.text1);
        owner.smartRoundingView.setOnClickListener(toggleListener);
        owner.precisionRowView = owner.dialog.findViewById(R.id.text2);
        owner.precisionRowView.setOnClickListener(toggleListener);
        owner.mantissaRowView = owner.dialog.findViewById(R.id.text3);
        owner.mantissaRowView.setOnClickListener(toggleListener);
        owner.dialog.findViewById(R.id.l1).setOnClickListener(toggleListener);
        owner.dialog.findViewById(R.id.l2).setOnClickListener(toggleListener);
        owner.dialog.findViewById(R.id.l3).setOnClickListener(toggleListener);
        owner.dialog.findViewById(R.id.l4).setOnClickListener(toggleListener);
        owner.expNotationLabel = owner.dialog.findViewById(R.id.tv1);
        owner.precisionLabel = owner.dialog.findViewById(R.id.tv2);
        owner.mantissaLabel = owner.dialog.findViewById(R.id.tv3);
        owner.roundingModeLabel = owner.dialog.findViewById(R.id.tv4);

        owner.smartRoundingView.setChecked(settings.enabled);
        owner.precisionRowView.setChecked(settings.smartRounding);
        owner.mantissaRowView.setChecked(settings.stripZeros);

        TextView expNotation = owner.expNotationLabel;
        int texId;
        // 0 shows Auto and 1 shows Scientific; any other value shows Engineering.
        switch(settings.expNotation) {
            case 0: texId = R.string.auto;break;
            case 1: texId = R.string.scientific;break;
            default: texId = R.string.engineering;break;
        }
        expNotation.setText(texId);
        owner.precisionLabel.setText(CalcUtils.resetAndAppendInt(settings.precision));
        owner.mantissaLabel.setText(CalcUtils.resetAndAppendInt(settings.mantissa));
        // roundingMode indexes the modes array directly, so it must be a valid index of that
        // array.
        owner.roundingModeLabel.setText(owner.activity.getResources().getTextArray(R.array.modes)[settings.roundingMode]);
        // The l1 to l4 rows are looked up again and stored as row fields, apart from their click
        // wiring above.
        owner.smartRoundingRow = owner.dialog.findViewById(R.id.l1);
        owner.precisionRow = owner.dialog.findViewById(R.id.l2);
        owner.mantissaRow = owner.dialog.findViewById(R.id.l3);
        owner.roundingModeRow = owner.dialog.findViewById(R.id.l4);
        // setHighlight(true) is called only when rounding is enabled; when it is disabled, no
        // highlight call is made here.
        if(settings.enabled) {
            owner.setHighlight(true);
        }

    }
}
