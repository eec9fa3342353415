package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.braratro.calc.MyApp;

/**
 * A question from the settings screen, tagged "vouch". Kind 2 follows a language change and offers
 * to restart the screens now; kind 3 resets the settings to their defaults. The choice is stored
 * by DialogActionListener(6) and carried out when the dialog goes away.
 */
public class ChoiceDialog extends DialogFragmentBase {
	public int kind;
	public int pendingChoice = -1;
	public int selectedIndex = -1;

	public ChoiceDialog() {}

	public ChoiceDialog(int kind) {
		this.kind = kind;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		outState.putInt("0", kind);
		super.onSaveInstanceState(outState);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		if (savedInstanceState != null) kind = savedInstanceState.getInt("0", kind);
		AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), ColorSchemeDialog.alertDialogStyle);
		if (kind == 2) {
			builder.setTitle("The language changes when the screens restart");
			builder.setItems(new CharSequence[]{"Restart now", "Later"}, new DialogActionListener(6, this));
		} else {
			builder.setTitle("Reset all settings to their defaults?");
			builder.setItems(new CharSequence[]{"Reset", "Cancel"}, new DialogActionListener(6, this));
		}
		return builder.create();
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		int choice = pendingChoice;
		pendingChoice = -1;
		if (choice != 0) return;
		// Kind 3 clears the stored settings first; both then rebuild the live screens.
		if (kind == 3) MyApp.preferences.edit().clear().commit();
		MyApp.activityCallbacks.recreateActivities();
	}
}
