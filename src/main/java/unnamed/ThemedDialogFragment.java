package unnamed;

import android.app.Dialog;
import android.os.Bundle;

public class ThemedDialogFragment extends AppDialogFragment
{
	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState)
	{
		// Creates a ThemedDialog with the fragment's theme, which is the type dismissSafely checks
		// for.
		return new ThemedDialog(getContext(), getTheme());
	}

	/**
	 * Dismisses the dialog
	 */
	public final void dismissSafely()
	{
		if (dialog instanceof ThemedDialog)
		{
			final boolean willChangeTheme = ((ThemedDialog)dialog).getDelegate().willChangeTheme;
		}
		dismissInternal(false, false, false);
	}
}
