/*
 * Edits a category name in an alert dialog. onCreateDialog rebuilds every field from title and
 * modeIndex, which are the only values saved, and then builds the edit field and the dispatcher.
 * onStart hooks OK and Default to onClick, which records which of the two was pressed and hands
 * the click to that dispatcher.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.braratro.calc.AppSettings;
import com.braratro.calc.MyApp;
import com.braratro.calc.R;

/**
 * Renames an archive category from the "names" settings screen (tag "renaming"). OK stores the
 * name entered, Default the built-in one; ClickDispatcher(12) does the storing and retitling.
 */
public class RenameDialog extends DialogFragmentBase implements View.OnClickListener {
	public CharSequence title;
	public int modeIndex, index;
	public CharSequence newName;
	public CharSequence defaultName, currentName;
	public boolean restoreDefault;
	public AppSettings settings;
	public AppCompatEditText field;
	public ClickDispatcher confirm;

	public RenameDialog() {}

	// The caller sets title and modeIndex.
	public RenameDialog(int ignored) {}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// Keys "0" and "1" must match the ones read back in onCreateDialog.
		outState.putCharSequence("0", title);
		outState.putInt("1", modeIndex);
		super.onSaveInstanceState(outState);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			title = savedInstanceState.getCharSequence("0");
			modeIndex = savedInstanceState.getInt("1");
		}
		settings = (AppSettings) requireActivity();
		index = modeIndex;
		currentName = title;
		// The built-in name is the index-th entry of a semicolon-separated list: for "A;B;C" and
		// index 1 it is "B". An index past the last entry throws.
		defaultName = MyApp.instance.getString(R.string.names).split(";")[index];
		field = new AppCompatEditText(requireContext());
		field.setId(android.R.id.edit);
		field.setInputType(InputType.TYPE_CLASS_TEXT);
		field.setSingleLine(true);
		// Only a first creation fills the field; after recreation the id android.R.id.edit lets
		// the view restore the text the user had typed.
		if (savedInstanceState == null) {
			field.setText(title);
			if (title != null) field.setSelection(title.length());
		}
		confirm = new ClickDispatcher(new NameDialogHolder(this), 12, field);
		return new AlertDialog.Builder(requireContext(), ColorSchemeDialog.alertDialogStyle)
				.setTitle(title)
				.setView(field)
				.setPositiveButton(android.R.string.ok, null)
				.setNegativeButton(android.R.string.cancel, null)
				.setNeutralButton("Default", null)
				.create();
	}

	@Override
	public final void onStart() {
		super.onStart();
		// The buttons are wired after showing, so a refused name keeps the dialog open.
		AlertDialog dialog = (AlertDialog) getDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(this);
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(this);
	}

	@Override
	public final void onClick(View view) {
		// Set before forwarding, so the flag is current when confirm handles the click; OK leaves
		// it false.
		restoreDefault = view == ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEUTRAL);
		confirm.onClick(view);
	}
}
