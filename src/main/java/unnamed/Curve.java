package unnamed;

import android.view.animation.Interpolator;

/**
 * Library copy (ItemTouchHelper's drag-scroll interpolators): kind 0 grows as t^5, kind 1 as
 * (t - 1)^5 + 1.
 */
public final class Curve implements Interpolator {
	public final int kind;

	public Curve(int kind) {
		this.kind = kind;
	}

	@Override
	public float getInterpolation(float t) {
		if (kind == 0) return t * t * t * t * t;
		t -= 1.0f;
		return t * t * t * t * t + 1.0f;
	}
}
