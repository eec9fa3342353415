/*
 * Draws a filled triangle spanning the drawable's bounds. The path is rebuilt whenever the bounds
 * change, so draw only fills the stored path with the paint, which holds the color, alpha and
 * color filter.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The triangle of a tooltip, pointing towards the anchor: direction 0 left, 1 up, 2 right,
 * 3 down.
 */
public final class ArrowDrawable extends Drawable {
	/**
	 * Anti-aliasing keeps the slanted edges from looking jagged.
	 */
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Path path = new Path();
	public final int direction;

	public ArrowDrawable(int color, int direction) {
		this.direction = direction;
		paint.setColor(color);
	}

	@Override
	public void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		final Path p = path;
		p.reset();
		final float l = bounds.left, t = bounds.top, r = bounds.right, b = bounds.bottom;
		// Example for direction 1 with bounds 0,0,20,10: the path runs from (0,10) to the tip
		// (10,0) to (20,10), so the base lies along the bottom edge.
		switch (direction) {
			case 0:
				p.moveTo(r, t); p.lineTo(l, (t + b) / 2); p.lineTo(r, b);
				break;
			case 1:
				p.moveTo(l, b); p.lineTo((l + r) / 2, t); p.lineTo(r, b);
				break;
			case 2:
				p.moveTo(l, t); p.lineTo(r, (t + b) / 2); p.lineTo(l, b);
				break;
			// Covers direction 3 and any other value, so an unknown direction points down.
			default:
				p.moveTo(l, t); p.lineTo((l + r) / 2, b); p.lineTo(r, t);
				break;
		}
		p.close();
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawPath(path, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		// Translucent because the corners outside the triangle are never painted.
		return PixelFormat.TRANSLUCENT;
	}
}
