/*
 * Static helper that reports whether a view group clips drawing to its padding.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ViewGroupUtils {
  public static boolean isClipToPadding(ViewGroup viewGroup) {
    return viewGroup.getClipToPadding();
  }
}
