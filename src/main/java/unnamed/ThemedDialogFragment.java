package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatDialog;

public class ThemedDialogFragment extends DialogFragmentBase
{
	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState)
	{
		// Creates an AppCompatDialog with the fragment's theme, which is the type dismissSafely checks
		// for.
		return new AppCompatDialog(getContext(), getTheme());
	}

	/**
	 * Dismisses the dialog
	 */
	public final void dismissSafely()
	{
		if (getDialog() instanceof AppCompatDialog)
		{
			final AppCompatDelegate delegate = ((AppCompatDialog)getDialog()).getDelegate();
		}
		dismissInternal(false, false, false);
	}
}
