package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animator updates by kind; 1: the animated value becomes the height of the view (Performer's ad
 * container growing to the banner's height).
 */
public final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	public final View view;
	public final int kind;
	public final ViewGroup.LayoutParams params;

	public HeightUpdateListener(View view, int kind, ViewGroup.LayoutParams params) {
		this.view = view;
		this.kind = kind;
		this.params = params;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		params.height = (Integer) animation.getAnimatedValue();
		view.setLayoutParams(params);
	}
}
