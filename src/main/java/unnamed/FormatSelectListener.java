/*
 * Saves the grouping picked in the number format dialog under the dialog's tag and applies it at
 * once, then closes the dialog; a tap on the current choice only closes it.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.preference.Preference;

import com.braratro.calc.AppSettings;
import com.braratro.calc.Calc;
import com.braratro.calc.MyApp;

/**
 * A digit grouping picked in NumberFormatDialog. The dialog's tag is the preference: "format"
 * groups every number shown, "plus_format" only the result bar's grouping mode (6).
 */
public final class FormatSelectListener implements DialogInterface.OnClickListener {
	public final NumberFormatDialog dialog;
	public final int initialChoice;

	public FormatSelectListener(NumberFormatDialog dialog, int initialChoice) {
		this.dialog = dialog;
		this.initialChoice = initialChoice;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		NumberFormatDialog formatDialog = this.dialog;
		if (which != initialChoice) {
			String key = formatDialog.getTag();
			SharedPreferences preferences = MyApp.preferences;
			preferences.edit().putInt(key, which).commit();
			if ("plus_format".equals(key)) {
				// Only the result bar's grouping changes here: its group sizes are recomputed from
				// the choice, and if a calculator host exists, its mode 6 display is redrawn.
				NumberFormatDialog.defaultGroupSizes = NumberFormatDialog.groupSizesFor(which);
				if (Calc.calcHost != null) Calc.calcHost.refresh(6);
			} else {
				NumberFormatDialog.applyPreferenceChange(preferences, 1);
				// The summary is updated only when the dialog was opened from the settings screen
				// and the preference is found there.
				if (formatDialog.getActivity() instanceof AppSettings) {
					Preference preference = ((AppSettings) formatDialog.getActivity()).findPreferenceInScreen("calculations", key);
					if (preference != null) preference.setSummary(formatDialog.formatNames[which]);
				}
			}
		}
		formatDialog.dismissInternal(false, false, false);
	}
}
