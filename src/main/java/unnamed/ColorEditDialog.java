/*
 * Builds a dialog of a name field, a value field and a hex/decimal radio pair, and fills them from
 * the given entry the first time it is created. Only mode and the checked format go into the
 * bundle; after recreation, the typed text comes back through the views' ids. The OK listener is
 * attached in onStart, once the AlertDialog has made its buttons. It is wrapped in a
 * ColorDialogHolder so ClickDispatcher can read both fields.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.braratro.calc.R;

/**
 * Creates (mode 1) or changes (mode 2) a named colour of the palette (tag "color_editor"). The
 * value is typed in hex (rb1) or decimal (rb2); switching converts it. OK goes to
 * ClickDispatcher(11).
 */
public class ColorEditDialog extends DialogFragmentBase implements RadioGroup.OnCheckedChangeListener {
	public ColorEntry entry;
	public int mode, checkedFormat;
	public AppCompatEditText nameField, valueField;
	public ColorPaletteDialog palette;

	public ColorEditDialog() {}

	/**
	 * checkedFormat is the id of the radio button to check, rb1 or rb2; any other value leaves
	 * both buttons unchecked and the value field empty.
	 */
	public ColorEditDialog(ColorEntry entry, int mode, int checkedFormat) {
		this.entry = entry;
		this.mode = mode;
		this.checkedFormat = checkedFormat;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		outState.putInt("0", mode);
		outState.putInt("1", checkedFormat);
		super.onSaveInstanceState(outState);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			mode = savedInstanceState.getInt("0");
			checkedFormat = savedInstanceState.getInt("1");
		}
		// Looked up by tag in the same fragment manager; it is null when no fragment is shown
		// under "colors".
		palette = (ColorPaletteDialog) getParentFragmentManager().findFragmentByTag("colors");
		LinearLayout layout = new LinearLayout(requireContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		nameField = new AppCompatEditText(requireContext());
		// With an id set, the framework restores the typed text on recreation, which is why the
		// entry is only copied in when there is no saved state.
		nameField.setId(android.R.id.text1);
		nameField.setSingleLine(true);
		nameField.setHint(R.string.name);
		valueField = new AppCompatEditText(requireContext());
		valueField.setId(android.R.id.text2);
		valueField.setSingleLine(true);
		valueField.setInputType(InputType.TYPE_CLASS_TEXT);
		RadioGroup formats = new RadioGroup(requireContext());
		formats.setOrientation(RadioGroup.HORIZONTAL);
		RadioButton hex = new RadioButton(requireContext());
		hex.setId(R.id.rb1);
		hex.setText("hex");
		RadioButton decimal = new RadioButton(requireContext());
		decimal.setId(R.id.rb2);
		decimal.setText("decimal");
		formats.addView(hex);
		formats.addView(decimal);
		if (savedInstanceState == null && entry != null) {
			nameField.setText(entry.name);
			// The colour is first written as a decimal string, so 10 is passed as the base of that
			// text to get the hex form.
			if (checkedFormat == R.id.rb1) valueField.setText(ColorPaletteDialog.convertBase(DisplayHelper.intToString(entry.color), 10));
			else if (checkedFormat == R.id.rb2) valueField.setText(DisplayHelper.intToString(entry.color));
		}
		// The button is checked before the listener is set, so this first check runs no
		// conversion.
		if (checkedFormat > 0) formats.check(checkedFormat);
		formats.setOnCheckedChangeListener(this);
		layout.addView(nameField);
		layout.addView(valueField);
		layout.addView(formats);
		return new AlertDialog.Builder(requireContext(), ColorSchemeDialog.alertDialogStyle)
				.setView(layout)
				.setPositiveButton(android.R.string.ok, null)
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}

	@Override
	public final void onStart() {
		super.onStart();
		// Set after showing, so a value that does not parse keeps the dialog open.
		((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE)
				.setOnClickListener(new ClickDispatcher(new ColorDialogHolder(this), 11, nameField));
	}

	// The value typed so far is converted to the format switched to.
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		CharSequence text = valueField.getText();
		// checkedFormat still holds the previous format here, so the text is read in that base:
		// switching to rb1 means it was decimal (10), switching to rb2 means it was hex (16).
		// Empty text, or no earlier format, leaves the field as typed.
		if (checkedFormat > 0 && text.length() > 0) valueField.setText(ColorPaletteDialog.convertBase(text, checkedId == R.id.rb1 ? 10 : 16));
		checkedFormat = checkedId;
	}
}
