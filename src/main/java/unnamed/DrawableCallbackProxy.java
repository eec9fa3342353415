/*
 * Forwards drawable callbacks in one of two ways chosen by kind. Built from a WrappedDrawable
 * (kind 0), invalidation and scheduling requests become the wrapper's own invalidateSelf,
 * scheduleSelf and unscheduleSelf, so they reach whoever holds the wrapper. Built with no argument
 * (kind 1), scheduling calls go to the Drawable.Callback in delegate when one is set, and
 * invalidation is dropped.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableCallbackProxy implements Drawable.Callback {
    public final int kind;
    /**
     * Not final, so a kind 1 proxy can be given its callback later; it is null until assigned.
     */
    public Object delegate;

    public DrawableCallbackProxy(WrappedDrawable wrappedDrawable) {
        this.kind = 0;
        this.delegate = wrappedDrawable;
    }

    private void ignoreDrawable(Drawable drawable) {
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        switch (this.kind) {
            case 0:
                ((WrappedDrawable) this.delegate).invalidateSelf();
                return;
            default:
                return;
        }
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long j) {
        switch (this.kind) {
            case 0:
                ((WrappedDrawable) this.delegate).scheduleSelf(runnable, j);
                return;
            default:
                Drawable.Callback callback = (Drawable.Callback) this.delegate;
                if (callback != null) {
                    callback.scheduleDrawable(drawable, runnable, j);
                }
                return;
        }
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        switch (this.kind) {
            case 0:
                ((WrappedDrawable) this.delegate).unscheduleSelf(runnable);
                return;
            default:
                Drawable.Callback callback = (Drawable.Callback) this.delegate;
                if (callback != null) {
                    callback.unscheduleDrawable(drawable, runnable);
                }
                return;
        }
    }

    /**
     * Kind 1 starts with no delegate, so every call is ignored until delegate is set.
     */
    public DrawableCallbackProxy() {
        this.kind = 1;
    }
}
