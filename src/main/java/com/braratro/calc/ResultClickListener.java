/*
 * Shows a preview line for the unit being created, in the form of a count, the unit name, "=", the
 * parsed factor and the active converter's category title. Long-pressing the preview then copies
 * just the factor.
 */
package com.braratro.calc;

import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.MathContext;

import unnamed.CalcUtils;
import unnamed.UnitDbUtils;

public final class ResultClickListener implements View.OnClickListener {
	public final UnitConverter.UnitCreatorDialog unit;
	public final TextView output;

	public ResultClickListener(UnitConverter.UnitCreatorDialog unit, TextView output) {
		this.unit = unit;
		this.output = output;
	}

	@Override
	public final void onClick(View view) {
		TextView output = this.output;
		// The output is scrolled back to its start before any early return, so a previously
		// scrolled result is reset even when nothing new is shown.
		output.scrollTo(0, 0);
		UnitConverter.UnitCreatorDialog unit = this.unit;
		Editable name;
		// The epitome is used when present, otherwise the title. If both are empty the click does
		// nothing.
		if (unit.epitomeInput.length() > 0) {
			name = unit.epitomeInput.getText();
		} else {
			if (!(unit.titleInput.length() > 0)) {
				return;
			}
			name = unit.titleInput.getText();
		}
		String text = unit.factorInput.getText().toString();
		// The factor is parsed with 20 significant digits. A null result means the text could not
		// be parsed, and the old output is left in place.
		BigDecimal value = UnitConverter.parseRatio(text, new MathContext(20));
		if (value == null) {
			return;
		}
		String result = value.toString();
		// For example, if the builder holds "1", the name is "km" and the ratio is 1000, the text
		// becomes "1 km = 1000 " followed by the category title of
		// UnitConverter.selectedConverter.
		StringBuilder message = CalcUtils.resetAndAppendInt(1)
				.append(' ')
				.append(name)
				.append(" = ")
				.append(result)
				.append(' ')
				.append(UnitDbUtils.findCategoryTitle(UnitConverter.selectedConverter, true));
		output.setText(message);
		// A new listener is attached with each result, so the long press copies only the latest
		// number, without the name or unit.
		output.setOnLongClickListener(new CopyLongClickListener2(result));
	}
}
