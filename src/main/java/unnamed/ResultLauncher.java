/*
 * Wraps an activity result launcher of intents, passing it unchanged to IntentLauncher.
 */
package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Another name of IntentLauncher.
 */
public final class ResultLauncher extends IntentLauncher {
	public ResultLauncher(ActivityResultLauncher<Intent> launcher) {
		super(launcher);
	}
}
