/*
 * Reacts to animation start, cancel and end events in one of two modes, fixed by which constructor
 * built it. In kind 0 the target is a VisibilityAnimation: start makes its view visible (Android's
 * 0 is VISIBLE), and end applies the stored visibility unless a cancel came first. In kind 1 the
 * target is an AnimationGroup: the first start of a run is forwarded to the group's listener once.
 * Ends are counted until they match the group's animation count, then end is forwarded and the
 * state is reset for the next run.
 */
package unnamed;

public final class AnimationListener extends BaseRequest {
    // for kind 0 this holds the visibility to set when the animation ends
    public int counter;

    /**
     * Kind 0 uses this to mean a cancel was seen; kind 1 uses it to mean start was already
     * forwarded this run.
     */
    public boolean started;
    /**
     * Only ever 0 or 1 from the constructors; any value but 0 takes the group branches.
     */
    public final int kind;
    /**
     * Its runtime type must match kind, or the casts in the callbacks throw ClassCastException.
     */
    public final Object target;

    public AnimationListener(VisibilityAnimation holder, int visibility) {
        super();
        kind = 0;
        this.target = holder;
        this.counter = visibility;
        this.started = false;
    }

    public AnimationListener(AnimationGroup group) {
        super();
        kind = 1;
        this.target = group;
        this.started = false;
        this.counter = 0;
    }

    @Override
    public final void onAnimationEnd() {
        switch (kind) {
            case 0:
            // A cancelled animation still reaches end, so this check keeps a cancelled run from
            // applying the final visibility.
            if (!this.started) {
                ((VisibilityAnimation) target).view.setVisibility(counter);
            }
            return;

            default:
            // Each animation in the group reports its own end; with three animations, only the
            // third end makes counter equal 3 and fires the callback.
            if (++this.counter == ((AnimationGroup) target).animations.size()) {
                AnimationCallback callback = ((AnimationGroup) target).listener;
                if (callback != null) {
                    callback.onAnimationEnd();
                }
                // Resetting counter and started lets the same listener serve the group's next run
                // from a clean state.
                this.counter = 0;
                this.started = false;
                ((AnimationGroup) target).running = false;
            }
        }
    }

    @Override
    public void onAnimationCancel() {
        switch (kind) {
            case 0:
                this.started = true;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationStart() {
        switch (kind) {
            case 0:
                ((VisibilityAnimation) target).view.setVisibility(0);
                return;
            default:
                // Every animation in the group reports a start, so this guard forwards only the
                // first start of each run.
                if (!this.started) {
                    this.started = true;
                    AnimationCallback callback = ((AnimationGroup) target).listener;
                    if (callback != null) {
                        callback.onAnimationStart();
                    }

                }
        }
    }
}
