package unnamed;

import android.view.View;

/** Library internal merged into UnitDbUtils: only the declaration its members compile against. */
public final class TooltipHandler {
    public static TooltipHandler pending, active;
    public View anchor;

    public TooltipHandler(View anchor, CharSequence text) {
    }

    public static void setPending(TooltipHandler handler) {
    }

    public void hide() {
    }
}
