package unnamed;

import android.view.Gravity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Settings of a key tooltip. Zero or negative values mean unset; CalcButton fills them from the
 * simpletooltip resources before building the TooltipPopup.
 */
public final class TooltipBuilder {
	public final Context context;
	public View anchorView;
	public View view;
	public CharSequence text;
	public int gravity = Gravity.BOTTOM;
	// 0 end, 1 bottom, 2 start, 3 top of the anchor side the arrow sits on; 4 picks it from gravity
	public int arrowPosition = 4;
	public int textColor;
	public int backgroundColor;
	public int arrowColor;
	public int overlayColor;
	public boolean animated;
	public float margin = -1f;
	public float padding = -1f;
	public float animationPadding = -1f;
	public long animationDuration;
	public float overlayOffset = -1f;
	public float arrowWidth;
	public float arrowHeight;
	public Drawable arrowDrawable;

	public TooltipBuilder(Context context) {
		this.context = context;
	}
}
