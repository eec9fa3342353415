/*
 * Reads the elevation-overlay theme attributes once, then blends the overlay color into colors
 * that match the surface color, with a strength that depends on elevation.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.braratro.calc.R;

public final class OverlayColors {
  public final int overlayColor;
  public final int surfaceColor;
  public final float density;
  /**
   * Set only when the attribute resolves to TypedValue type 18 (TYPE_INT_BOOLEAN) with non-zero
   * data.
   */
  public final boolean isOverlayEnabled;

  public OverlayColors(Context context) {
    TypedValue value = up5.i(context, R.attr.elevationOverlayEnabled);
    boolean enabled;
    if (value != null && value.type == 18 && value.data != 0) {
      enabled = true;
    } else {
      enabled = false;
    }

    this.isOverlayEnabled = enabled;
    value = up5.i(context, R.attr.elevationOverlayColor);
    int color;
    // A missing attribute leaves the color at 0.
    if (value != null) {
      color = value.data;
    } else {
      color = 0;
    }

    this.overlayColor = color;
    value = up5.i(context, R.attr.colorSurface);
    if (value != null) {
      color = value.data;
    } else {
      color = 0;
    }

    this.surfaceColor = color;
    this.density = context.getResources().getDisplayMetrics().density;
  }

  public final int compositeOverlay(int color, float elevation) {
    // A disabled overlay, or any color whose no.d(color, 255) differs from surfaceColor, comes
    // back unchanged.
    if (this.isOverlayEnabled && no.d(color, 255) == this.surfaceColor) {
      // Overlay strength grows logarithmically with elevation and is capped at 100%.
      float fraction;
      // Example: density 2 and elevation 4 give log1p(2) ≈ 1.099, so the fraction is (1.099 × 4.5
      // + 2) / 100 ≈ 0.069. Zero or negative inputs give 0.
      if (this.density > 0.0F && elevation > 0.0F) {
        fraction = Math.min(((float) Math.log1p(elevation / this.density) * 4.5F + 2.0F) / 100.0F, 1.0F);
      } else {
        fraction = 0.0F;
      }

      // The incoming alpha is read first and passed to the final no.d call.
      int alpha = Color.alpha(color);
      return no.d(np.p(fraction, no.d(color, 255), this.overlayColor), alpha);
    }

    return color;
  }
}
