package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.braratro.calc.R;

/**
 * The program commands of Performer; the chosen one goes into the program at the cursor (as a
 * text for the activity, request 8).
 */
public class MenuDialog extends DialogFragmentBase implements DialogInterface.OnClickListener {
	public static final String[] COMMANDS = {"x = ?", "print(\"\", x)", "break(\"\")", "pause(1)", "drop()", "M1 = x", "# "};

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(requireContext())
				.setTitle(R.string.commands)
				.setItems(COMMANDS, this)
				.create();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		((TextResultListener) requireActivity()).onTextResult(COMMANDS[which], 8);
	}
}
