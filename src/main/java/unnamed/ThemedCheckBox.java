/*
 * Check box that can tint its button with colors taken from the theme. The tint list is built on
 * first use from colorControlActivated, colorOnSurface and colorSurface, and is then cached in
 * tintList. setUseMaterialThemeColors applies that list through ButtonTints when enabled, or
 * clears the tint when disabled. onAttachedToWindow applies it again when the flag is on and the
 * button has no tint.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.braratro.calc.R;

public final class ThemedCheckBox extends TintedCheckBox {
	public boolean useMaterialThemeColors;
	public ColorStateList tintList;
	public static final int[][] ENABLED_STATE_SETS;

	static {
		// ColorStateList uses the first state set that matches, so the rows run from enabled and
		// checked to disabled and unchecked, and row i pairs with color i in
		// getMaterialThemeColorsTintList.
		ENABLED_STATE_SETS = new int[][] { { android.R.attr.state_enabled, android.R.attr.state_checked },
			{ android.R.attr.state_enabled, -android.R.attr.state_checked },
			{ -android.R.attr.state_enabled, android.R.attr.state_checked },
			{ -android.R.attr.state_enabled, -android.R.attr.state_checked } };
	}

	public ThemedCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private ColorStateList getMaterialThemeColorsTintList() {
		// Built once and cached, so a theme change after the first call is not picked up.
		if (this.tintList == null) {
			int activatedColor = Sentinels.resolveColor(this, R.attr.colorControlActivated);
			int onSurfaceColor = Sentinels.resolveColor(this, R.attr.colorOnSurface);
			int surfaceColor = Sentinels.resolveColor(this, R.attr.colorSurface);
			// Checked and enabled blends colorControlActivated over colorSurface at 1.0; unchecked
			// and enabled uses colorOnSurface at 0.54; both disabled rows use colorOnSurface at
			// 0.38.
			this.tintList = new ColorStateList(ENABLED_STATE_SETS, new int[] { Sentinels.blendColor(1.0f, surfaceColor, activatedColor), Sentinels.blendColor(0.54f, surfaceColor, onSurfaceColor), Sentinels.blendColor(0.38f, surfaceColor, onSurfaceColor), Sentinels.blendColor(0.38f, surfaceColor, onSurfaceColor) });
		}
		return this.tintList;
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Applied only when no tint is set, so a tint already on the button is not overwritten on
		// attach.
		if (this.useMaterialThemeColors && ButtonTints.getTintList(this) == null) {
			setUseMaterialThemeColors(true);
		}
	}

	public void setUseMaterialThemeColors(boolean enabled) {
		this.useMaterialThemeColors = enabled;
		if (enabled) {
			ButtonTints.setTintList(this, getMaterialThemeColorsTintList());
		} else {
			ButtonTints.setTintList(this, null);
		}
	}
}
