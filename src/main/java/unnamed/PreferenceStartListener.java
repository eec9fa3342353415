package unnamed;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

/**
 * The settings activity opens a sub-screen when one of its preference screens is clicked.
 */
public interface PreferenceStartListener extends PreferenceFragmentCompat.OnPreferenceStartScreenCallback
{
	void preferenceStarted(PreferenceScreen screen);

	@Override
	default boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen screen)
	{
		preferenceStarted(screen);
		return true;
	}
}
