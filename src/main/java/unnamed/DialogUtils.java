package unnamed;

import android.app.Dialog;
import android.content.res.Resources;
import android.view.Window;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Size and setup of the dialog windows.
 */
public class DialogUtils {
	/**
	 * The screen width, but at most 480 dp.
	 */
	public static int dialogWidth(int screenWidth) {
		return Math.min(screenWidth, (int) (480 * Resources.getSystem().getDisplayMetrics().density));
	}

	/**
	 * Applies the window attributes the caller changed; a bottom sheet also opens fully expanded.
	 */
	public static void configureSheet(Dialog dialog, boolean sheet) {
		Window window = dialog.getWindow();
		window.setAttributes(window.getAttributes());
		if (sheet) {
			BottomSheetBehavior<FrameLayout> behavior = ((BottomSheetDialog) dialog).getBehavior();
			behavior.setSkipCollapsed(true);
			behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
		}
	}
}
