/*
 * A bottom bar built on Material's BaseTransientBottomBar, typed to itself so that chained calls
 * return CustomSnackbar; it keeps the accessibility service and two public flags.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.braratro.calc.R;

public final class CustomSnackbar extends BaseTransientBottomBar<CustomSnackbar> {
   /**
    * Style attributes for the action button and the message text view.
    */
   public static final int[] SNACKBAR_STYLE_ATTRS = new int[]{R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};
   public final AccessibilityManager accessibilityManager;
   public boolean paused, hasAction;

   public CustomSnackbar(Context context, ViewGroup parent, SnackbarContentLayout content, SnackbarContentLayout contentView) {
      super(context, parent, content, contentView);
      // "accessibility" is the value of Context.ACCESSIBILITY_SERVICE, looked up through the
      // parent's context rather than the passed one.
      this.accessibilityManager = (AccessibilityManager)parent.getContext().getSystemService("accessibility");
   }
}
