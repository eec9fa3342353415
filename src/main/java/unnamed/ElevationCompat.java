package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Library copy (ViewCompat's elevation calls): declared for DataHolder.
 */
public final class ElevationCompat {
	public static float getElevation(View view) {
		return ViewCompat.getElevation(view);
	}

	public static void setElevation(View view, float elevation) {
		ViewCompat.setElevation(view, elevation);
	}
}
