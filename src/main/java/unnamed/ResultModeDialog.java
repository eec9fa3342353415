package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.braratro.calc.Calc;
import com.braratro.calc.ResultView;

/**
 * Picks the result bar's second mode (tag "result_mode"), the one a tap on the bar switches to;
 * DialogActionListener(2) stores it (startPrefs "result_mode") and shows it.
 */
public class ResultModeDialog extends DialogFragmentBase {
	public Calc calc;

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		calc = (Calc) requireActivity();
		CharSequence[] modes = {"Normal", "Units", "Tax +", "Tax \u2212", "Fraction", "Rounded", "Digit grouping", "Degrees", "Date and time"};
		return new AlertDialog.Builder(requireContext(), ColorSchemeDialog.alertDialogStyle)
				.setSingleChoiceItems(modes, ResultView.defaultMode, new DialogActionListener(2, this))
				.create();
	}
}
