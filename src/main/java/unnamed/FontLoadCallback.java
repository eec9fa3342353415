/*
 * Applies a typeface to a target once a font request finishes: the fetched typeface on success, or
 * the one given at construction on failure. Nothing is applied if cancelled was set first.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontLoadCallback extends FutureChains {
    public final Typeface typeface;
    public final TypefaceTarget target;
    /**
     * Once set to true, both callbacks leave the target untouched.
     */
    public boolean cancelled;
    public FontLoadCallback(TypefaceTarget target, Typeface typeface) {
        this.typeface = typeface;
        this.target = target;
    }

    @Override
    public final void onFontRequestFailed(int reason) {
        if (!this.cancelled) {
            this.target.applyTypeface(this.typeface);
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean flag) {
        if (!this.cancelled) {
            this.target.applyTypeface(typeface);
        }
    }
}
