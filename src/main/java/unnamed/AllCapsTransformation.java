/*
 * Shows a TextView's text in upper case by converting it per call with the chosen locale. The
 * source text is left as it is, and focus changes need no handling.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

/**
 * Implementation of {@link TransformationMethod} to make TextView text all capitals.
 */
public final class AllCapsTransformation implements TransformationMethod {
    /**
     * Locale whose case rules drive the conversion; it is read on every call, so a change affects
     * later transformations.
     */
    public Locale locale;

    @Override
    public final CharSequence getTransformation(final CharSequence charSequence, final View view) {
        return (charSequence != null) ? charSequence.toString().toUpperCase(locale) : null;
    }

    @Override
    public final void onFocusChanged(final View view, final CharSequence charSequence, final boolean focused, final int direction, final Rect previouslyFocusedRect) {
    }
}
