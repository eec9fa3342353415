package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.braratro.calc.MyApp;

/**
 * Chooses the screen control mode (preference "screen_control"): 0 normal, 1 and 2 show the
 * screens and dialogs over the lock screen. The settings screen applies the stored value.
 */
public class ScreenControlDialog extends DialogFragmentBase implements DialogInterface.OnClickListener {
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		CharSequence[] items = {"Normal", "Over the lock screen", "Over the lock screen, with the keyboard"};
		return new AlertDialog.Builder(requireContext(), ColorSchemeDialog.alertDialogStyle)
				.setTitle("Screen control")
				.setSingleChoiceItems(items, MyApp.preferences.getInt("screen_control", 0), this)
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MyApp.preferences.edit().putInt("screen_control", which).apply();
		dialog.dismiss();
	}
}
