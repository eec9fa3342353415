/*
 * The flag is checked anew on every call, so one object changes behaviour once it is set. While it
 * is unset, filter arrays and transformation methods come back unchanged and updateEnabled does
 * nothing.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

/**
 * Forwards to {@link EmojiHelper} only while {@link FeatureFlags#instance} is set.
 */
public final class EmojiTextHelper extends HelperBase {
    public final EmojiHelper helper;

    public EmojiTextHelper(final TextView textView) {
        helper = new EmojiHelper(textView);
    }

    @Override
    public final boolean isEnabled() {
        return helper.enabled;
    }

    @Override
    public final void updateEnabled(boolean enabled) {
        final boolean instance = FeatureFlags.instance != null;
        if (instance != false) {
            helper.updateEnabled(enabled);
        }
    }

    @Override
    public final InputFilter[] applyFilters(final InputFilter[] array) {
        final boolean instance = FeatureFlags.instance != null;
        return (!instance) ? array : helper.applyFilters(array);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        final boolean instance = FeatureFlags.instance != null;
        if (!instance) {
            // The value is still stored directly on the helper, so isEnabled, which is not gated,
            // reports it before the flag is set.
            helper.enabled = enabled;
        }
        else {
            helper.setEnabled(enabled);
        }
    }

    @Override
    public final TransformationMethod wrapTransformation(final TransformationMethod transformationMethod) {
        final boolean instance = FeatureFlags.instance != null;
        return (!instance) ? transformationMethod : helper.wrapTransformation(transformationMethod);
    }
}
