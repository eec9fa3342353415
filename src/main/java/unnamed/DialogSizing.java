package unnamed;

import android.app.Dialog;

/**
 * DialogUtils under the names MemoryCells uses.
 */
public final class DialogSizing extends DialogUtils {
	public static int widthFor(int screenWidth) {
		return dialogWidth(screenWidth);
	}

	public static void configure(Dialog dialog, boolean sheet) {
		configureSheet(dialog, sheet);
	}
}
