/*
 * Gives the app's activities short access to the support fragment manager and to activity-result
 * registration, whose launcher is wrapped in IntentLauncher.
 */
package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's activities.
 */
public class HostActivity extends AppCompatActivity {
	public final FragmentManager fragmentManager() {
		return getSupportFragmentManager();
	}

	/**
	 * Must be called before the activity starts, as registerForActivityResult requires.
	 */
	public final IntentLauncher registerForResult(ResultContract contract, ActivityResultCallback<ActivityResult> callback) {
		return new IntentLauncher(registerForActivityResult(contract, callback));
	}
}
