package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.WindowManager;

import com.braratro.calc.AppSettings;
import com.braratro.calc.Archive;
import com.braratro.calc.Calc;
import com.braratro.calc.First;
import com.braratro.calc.MyApp;

/**
 * Keeps the live activities, so that settings can be applied to all of them. Registered by MyApp.
 */
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
	public Activity firstActivity, calcActivity, archiveActivity, settingsActivity, extraActivity;
	/**
	 * While set, the activities return right after super.onCreate.
	 */
	public boolean recreating;

	/**
	 * Recreates every live activity, e.g. after a theme change.
	 */
	public void recreateActivities() {
		Activity[] activities = {firstActivity, calcActivity, archiveActivity, settingsActivity, extraActivity};
		for (Activity activity : activities) {
			if (activity != null) activity.recreate();
		}
	}

	/**
	 * Screen control modes 1 and 2 show the activity over the lock screen; a change away from
	 * them clears that again.
	 */
	public static void applyScreenControl(Activity activity, int previous) {
		int mode = MyApp.screenControl;
		if (mode == 1 || mode == 2) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		} else if (previous == 1 || previous == 2) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		if (activity instanceof First) firstActivity = activity;
		else if (activity instanceof Calc) calcActivity = activity;
		else if (activity instanceof Archive) archiveActivity = activity;
		else if (activity instanceof AppSettings) settingsActivity = activity;
		else extraActivity = activity;
		activity.setRequestedOrientation(MyApp.orientation);
		applyScreenControl(activity, 0);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if (activity == firstActivity) firstActivity = null;
		else if (activity == calcActivity) calcActivity = null;
		else if (activity == archiveActivity) archiveActivity = null;
		else if (activity == settingsActivity) settingsActivity = null;
		else if (activity == extraActivity) extraActivity = null;
	}

	@Override public void onActivityStarted(Activity activity) {}
	@Override public void onActivityResumed(Activity activity) {}
	@Override public void onActivityPaused(Activity activity) {}
	@Override public void onActivityStopped(Activity activity) {}
	@Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
