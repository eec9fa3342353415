package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * The contract of the app's result launchers; kind 1 starts an activity for its result.
 */
public final class ResultContract extends ActivityResultContract<Intent, ActivityResult> {
	public final int kind;

	public ResultContract(int kind) {
		this.kind = kind;
	}

	@Override
	public Intent createIntent(Context context, Intent input) {
		return input;
	}

	@Override
	public ActivityResult parseResult(int resultCode, Intent intent) {
		return new ActivityResult(resultCode, intent);
	}
}
