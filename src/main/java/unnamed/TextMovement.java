package unnamed;

import android.content.Context;
import android.text.method.ArrowKeyMovementMethod;

/** Lets the performer output scroll and its text be selected. */
public final class TextMovement extends ArrowKeyMovementMethod {
    public TextMovement(final Context context) {
    }
}
