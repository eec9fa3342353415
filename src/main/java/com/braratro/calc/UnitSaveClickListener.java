/*
 * Saves the unit creator dialog's form when its save button is clicked. With form.inverse set it
 * inserts a new unit for the selected converter. Otherwise it updates only the fields that differ
 * from the values the dialog opened with, using one where clause for that unit. After any write it
 * hides the keyboard, closes the dialog and refreshes the converter's unit and the unit list.
 */
package com.braratro.calc;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;

import unnamed.CalcUtils;
import unnamed.Messages;
import unnamed.UnitDbUtils;
import unnamed.DisplayHelper;

public final class UnitSaveClickListener implements View.OnClickListener {
	public final UnitConverter.UnitCreatorDialog form;
    public final boolean ratioOptional;
	public final AppCompatSpinner typeSpinner;

    public UnitSaveClickListener(final UnitConverter.UnitCreatorDialog form, final AppCompatSpinner typeSpinner, final boolean ratioOptional) {
        this.form = form;
        this.typeSpinner = typeSpinner;
        this.ratioOptional = ratioOptional;
    }

	@Override public final void onClick(final View view) {
		final int selectedItemPosition = this.typeSpinner.getSelectedItemPosition();
		final String value = CalcUtils.trimSpaces(this.form.titleInput.getText()).toString();
		String value2 = CalcUtils.trimSpaces(this.form.epitomeInput.getText()).toString();
		final String s = this.form.factorInput.getText().toString();
		// A title over 50 characters or an epitome over 20 ends the click silently: nothing is
		// saved and no message is shown.
		if (value.length() > 50 || value2.length() > 20) {
			return;
		}
		boolean b = false;
		if (this.form.inverse) {
			// The ratio may be left empty only when ratioOptional is set; an empty title is always
			// refused with the fill-in message.
			if (value.isEmpty() || (s.isEmpty() && !this.ratioOptional)) {
				Messages.show(null, R.string.fill_in);
				return;
			}
			if (value2.isEmpty()) {
				// An empty epitome is stored as null
				value2 = null;
			}
			// The ratio check runs whether or not the ratio is optional, and a failure puts focus
			// back on the factor field.
			if (!UnitConverter.UnitCreatorDialog.isValidRatio(s)) {
				Messages.show(null, R.string.error);
				this.form.factorInput.requestFocus();
				return;
			}
			UnitDbUtils.insertUnit(value, value2, s, UnitConverter.selectedConverter, this.form.unitIndex, selectedItemPosition);
			b = true;
		}
		else {
			// The where clause is built once from the selected converter and unit index, and each
			// field update below shares it.
			final String categoryWhereClause = UnitDbUtils.categoryUnitWhere(UnitConverter.selectedConverter, this.form.unitIndex);
			// An unchanged title or an empty one leaves the stored title as it is.
			if (!value.equals(this.form.titleValue) && !value.isEmpty()) {
				UnitDbUtils.updateUnitField("title", value, categoryWhereClause);
				b = true;
			}
			// A null stored epitome counts as unchanged when the input is empty. Otherwise any
			// difference is written, and an emptied field is written as null.
			if ((this.form.epitomeValue == null) ? !value2.isEmpty() : !value2.equals(this.form.epitomeValue)) {
				UnitDbUtils.updateUnitField("epitome", value2.isEmpty() ? null : value2, categoryWhereClause);
				b = true;
			}
			// Title and epitome updates above are already written when an invalid ratio returns
			// here. The ratio is never updated when ratioOptional is set.
			if (!s.equals(this.form.unitValue) && !this.ratioOptional) {
				if (!UnitConverter.UnitCreatorDialog.isValidRatio(s)) {
					Messages.show(null, R.string.error);
					return;
				}
				UnitDbUtils.updateUnitField("ratio", s, categoryWhereClause);
				b = true;
			}
			// The type is updated only for a negative unit index, and only when the spinner moved
			// from its starting selection.
			if (this.form.unitIndex < 0 && this.form.spinnerSelection != selectedItemPosition) {
				UnitDbUtils.updateUnitField("type", DisplayHelper.intToString(selectedItemPosition), categoryWhereClause);
				b = true;
			}
		}
		// b stays false when no field changed, so the dialog stays open and nothing is refreshed.
		if (b) {
			First.toggleKeyboard(this.form.titleInput, false);
			this.form.dialogWindow.cancel();
			final UnitConverter.UnitListDialog unitList = this.form.unitList;
			final boolean b2 = this.form.inverse;
			final int unitPosition = this.form.unitIndex;
			// A newly inserted unit refreshes the list's count; an edited one asks the list for
			// its position and redraws only that row.
			if (b2) {
				unitList.converter.refreshUnit(unitPosition);
				unitList.refreshCount();
			}
			else {
				unitList.converter.refreshUnit(unitPosition);
				unitList.getPosition();
				unitList.adapter.notifyItemChanged(unitList.position);
			}
		}
	}
}
