package unnamed;

import android.graphics.Paint;

/**
 * The caret of an expression window: a vertical line at caretX on line line, shown while the
 * window has focus.
 */
public final class CaretDrawer {
	public final ExpressionView view;
	public final ExpressionView owner;
	public final TaggedDelegate blink;
	public final Paint paint = new Paint();
	// x0, y0, x1, y1 as drawLines reads them
	public final float[] points = new float[4];
	public float caretX;
	public int height;
	public int line;
	public boolean focused;
	public boolean visible;

	public CaretDrawer(ExpressionView view, ExpressionView owner, TaggedDelegate blink) {
		this.view = view;
		this.owner = owner;
		this.blink = blink;
		paint.setStrokeWidth(Math.max(2, DisplayHelper.dpToPx(1.5f)));
	}

	public final void moveTo(float x) {
		caretX = x;
		points[0] = points[2] = x;
	}

	public final void setFocused(boolean focused) {
		this.focused = focused;
		visible = focused;
		owner.invalidate();
	}
}
