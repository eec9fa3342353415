package unnamed;

import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * Base of the app's dialog fragments.
 */
public class DialogFragmentBase extends AppCompatDialogFragment {
	/**
	 * immediate dismisses at once; otherwise allowStateLoss picks the loss-tolerant dismiss.
	 * fromOnDismiss is unused here.
	 */
	public final void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss, boolean immediate) {
		if (immediate) dismissNow();
		else if (allowStateLoss) dismissAllowingStateLoss();
		else dismiss();
	}
}
