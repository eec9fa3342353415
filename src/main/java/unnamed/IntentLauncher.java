package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Starts an activity for its result, through the launcher HostActivity.registerForResult made.
 */
public class IntentLauncher {
	public final ActivityResultLauncher<Intent> launcher;

	public IntentLauncher(ActivityResultLauncher<Intent> launcher) {
		this.launcher = launcher;
	}

	public final void launch(Intent intent) {
		launcher.launch(intent);
	}
}
