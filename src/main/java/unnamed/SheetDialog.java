package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * Library copy (material BottomSheetDialog's touch-outside state): declared for ClickDispatcher2
 * case 8.
 */
public abstract class SheetDialog extends Dialog {
	public boolean cancelable, closeOnTouchOutside, closeOnTouchOutsideSet;

	public SheetDialog(Context context) {
		super(context);
	}
}
