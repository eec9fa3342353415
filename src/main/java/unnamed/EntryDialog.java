package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.braratro.calc.R;

import java.util.Arrays;

/**
 * Creates an archive page (name and category) or, with editing set, changes the name and category
 * of an existing one. The save button is ClickDispatcher2 kind 5; the name goes back to the
 * activity as request 2 (created) or 3 (renamed).
 */
public class EntryDialog extends DialogFragmentBase {
	public EditText nameField;
	public Spinner modeSpinner;
	public TextResultListener resultListener;
	public CharSequence originalName;
	/**
	 * Category index 0..5 for the types 1, 2, 6, 7, 10 and 15.
	 */
	public int selectedType, originalMode;
	public long entryId;
	public boolean editing;

	public EntryDialog() {
	}

	public EntryDialog(int kind) {
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		resultListener = (TextResultListener) context;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Context context = requireContext();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) (context.getResources().getDisplayMetrics().density * 20);
		layout.setPadding(padding, padding / 2, padding, 0);
		nameField = new EditText(context);
		nameField.setInputType(InputType.TYPE_CLASS_TEXT);
		nameField.setSingleLine();
		modeSpinner = new Spinner(context);
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item,
				Arrays.asList(InputHandlerBase.categoryNames).subList(0, 6));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		modeSpinner.setAdapter(adapter);
		layout.addView(nameField);
		layout.addView(modeSpinner);
		if (editing) {
			nameField.append(originalName);
			modeSpinner.setSelection(selectedType);
		}
		return new AlertDialog.Builder(context)
				.setTitle(editing ? R.string.change : R.string.create)
				.setView(layout)
				.setPositiveButton(R.string.save, null)
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}

	@Override
	public final void onStart() {
		super.onStart();
		// Set here so that a refused name keeps the dialog open.
		((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
				.setOnClickListener(new ClickDispatcher2(5, new EntrySaveClick(this)));
	}
}
