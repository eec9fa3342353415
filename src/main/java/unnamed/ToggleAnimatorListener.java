/*
 * Animator listener for an AnimatedPanel whose behaviour depends on mode: mode 1 reacts to the end
 * of an animation and mode 0 to its start, while every other case just calls the adapter's
 * default. At the end it finishes the panel's animation, then notifies each PanelCallback unless
 * the list is null or callbacks are paused. At the start it walks the same list under the same
 * conditions but calls only getClass on each entry, so no callback method runs.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

public final class ToggleAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final AnimatedPanel owner;

    public ToggleAnimatorListener(AnimatedPanel panel, int mode) {
        this.mode = mode;
        this.owner = panel;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 1:
                super.onAnimationEnd(animation);
                AnimatedPanel panel = this.owner;
                // The panel's animation is finished before any callback is notified.
                AnimatedPanel.finishAnimation(panel);
                ArrayList<PanelCallback> listeners = panel.callbacks;
                if (listeners == null || panel.callbacksPaused) {
                    return;
                }
                for (PanelCallback listener : listeners) {
                    listener.onAnimationDone();
                }
                return;
            default:
                super.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (mode) {
            case 0:
                super.onAnimationStart(animation);
                AnimatedPanel panel = this.owner;
                ArrayList<PanelCallback> listeners = panel.callbacks;
                if (listeners == null || panel.callbacksPaused) {
                    return;
                }
                for (PanelCallback listener : listeners) {
                    listener.getClass();
                }
                return;
            default:
                super.onAnimationStart(animation);
        }
    }
}
