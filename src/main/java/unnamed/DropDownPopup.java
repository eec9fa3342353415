package unnamed;

import android.os.Handler;
import android.widget.PopupWindow;

/**
 * Library copy (ListPopupWindow's touch state): declared for ViewTouchHandler case 1.
 */
public final class DropDownPopup {
	public PopupResizer resizeRunnable;
	public Handler handler;
	public PopupWindow popupWindow;
}
