/*
 * Keeps the given SharedPreferences; flagStore is only null-checked, so a null one throws
 * NullPointerException, and it is not stored.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Objects;

public final class PrefsHolder {
	public final SharedPreferences prefs;
	public PrefsHolder(FlagStore flagStore, SharedPreferences sharedPreferences) {
		prefs = sharedPreferences;
		Objects.requireNonNull(flagStore);
	}
}
