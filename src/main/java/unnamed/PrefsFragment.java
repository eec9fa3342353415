package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * The dialog that takes one text: a name, a note, the list of custom denominators. OK hands the
 * text to ClickDispatcher(8), which checks it by the check kind (argument "2": 1 changed, 2
 * changed and not empty, 3 a valid title, 4 a number, 5 the denominators, one per line) and gives
 * it to the TextResultListener the request code names.
 */
public class PrefsFragment extends DialogFragmentBase {
	public CharSequence initialValue;
	public int requestCode;
	public AppCompatEditText field;

	/**
	 * lines: how many lines the field shows (more than 1 makes it multi-line); check: the check
	 * kind; requestCode: who gets the text; text: the text to start with.
	 */
	public static PrefsFragment newInstance(int lines, int check, int requestCode, CharSequence text) {
		PrefsFragment fragment = new PrefsFragment();
		Bundle args = new Bundle(4);
		args.putInt("1", lines);
		args.putInt("2", check);
		args.putInt("3", requestCode);
		args.putCharSequence("4", text);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		int lines = args.getInt("1");
		requestCode = args.getInt("3");
		initialValue = args.getCharSequence("4");
		AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), ColorSchemeDialog.alertDialogStyle);
		// The field takes the dialog's colours, not the screen's.
		field = new AppCompatEditText(builder.getContext());
		field.setId(android.R.id.edit);
		if (lines > 1) {
			field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			field.setMinLines(lines);
			field.setGravity(Gravity.TOP | Gravity.START);
		} else {
			field.setInputType(InputType.TYPE_CLASS_TEXT);
			field.setSingleLine(true);
		}
		if (savedInstanceState == null && initialValue != null) {
			field.setText(initialValue);
			field.setSelection(initialValue.length());
		}
		return builder.setView(field)
				.setPositiveButton(android.R.string.ok, null)
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}

	@Override
	public final void onStart() {
		super.onStart();
		// Set after showing, so a text that fails the check keeps the dialog open.
		((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE)
				.setOnClickListener(new ClickDispatcher(new PrefDialogHolder(this), 8, field));
	}
}
