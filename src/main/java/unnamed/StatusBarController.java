/*
 * Sets or clears bit 8192 in the window decor's system UI visibility. Setting it first clears
 * window flag 67108864 and adds flag Integer.MIN_VALUE.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public class StatusBarController extends InsetsControllerBase {
    public final Window window;

    public StatusBarController(Window window) {
        this.window = window;
    }

    @Override // unnamed.InsetsControllerBase
    public final void setLightStatusBar(boolean z) {
        View decorView;
        int i;
        Window window = this.window;
        if (z) {
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            decorView = window.getDecorView();
            i = decorView.getSystemUiVisibility() | 8192;
        } else {
            decorView = window.getDecorView();
            // -8193 is the complement of 8192, so only that bit is cleared and the window flags
            // are left unchanged.
            i = decorView.getSystemUiVisibility() & (-8193);
        }
        decorView.setSystemUiVisibility(i);
    }
}
