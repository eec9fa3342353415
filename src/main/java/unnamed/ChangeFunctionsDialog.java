/*
 * Shows the stored function list in a multi-line text field inside an alert dialog. OK writes the
 * trimmed text under "functions_list" in the start preferences, and cancel leaves it unchanged.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.braratro.calc.MyApp;

/**
 * Edits the first page of the function list ("functions_list"), one name a line.
 */
public class ChangeFunctionsDialog extends DialogFragmentBase {
	public EditText field;

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		final EditText edit = field = new EditText(requireContext());
		// With an id, the field's text is saved and restored when the dialog is recreated.
		edit.setId(android.R.id.edit);
		edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		edit.setMinLines(6);
		// Loaded only on first creation, so a restored edit is not overwritten by the stored list.
		if (savedInstanceState == null) edit.setText(StringStore.get("functions_list"));
		return new AlertDialog.Builder(requireContext())
				.setView(edit)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, (d, which) ->
						MyApp.startPrefs.edit().putString("functions_list", edit.getText().toString().trim()).apply())
				.create();
	}
}
