package unnamed;

import android.view.View;

/** Library internal merged into UnitDbUtils: only the declaration its members compile against. */
public final class TooltipApi26 {
    public static void setTooltipText(View view, CharSequence text) {
    }
}
