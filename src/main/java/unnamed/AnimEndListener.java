package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.braratro.calc.Performer;

/**
 * Animation ends by kind; 5: Performer's ad container has grown, so its animator is dropped.
 */
public final class AnimEndListener extends AnimatorListenerAdapter {
	public final int kind;
	public final Object target;

	public AnimEndListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		switch (kind) {
			default:
				((Performer) target).adAnimator = null;
		}
	}
}
