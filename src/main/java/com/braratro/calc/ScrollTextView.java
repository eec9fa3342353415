/*
 * Draws one line of text at a horizontal offset with its own paint. onSizeChanged derives the
 * padding, the text size and the baseline from the view's size, and setBaseLine measures the text
 * to decide whether it is wider than the space between the paddings. Text that is too wide can be
 * dragged between startPadding and minOffsetX, and its clipped edges fade through a cached
 * gradient shader. Subclasses override stopScroll and setBaseLine, and share offsetX and
 * dragDelta.
 */
package com.braratro.calc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ColorSchemeDialog;
import unnamed.DisplayHelper;

public class ScrollTextView extends View {
	public final TextPaint textPaint = new TextPaint(1);
	public CharSequence text = "";
	public int[] gradientColors;
	public float textWidth, baselineY, lineY, offsetX, minOffsetX, dragDelta, lastTouchX;
	public boolean scrollable, dragging, laidOut;
	public int startPadding, contentRight, viewHeight, maxOffset;
	public float sidePadding;
	public ScrollTextView(Context context, AttributeSet attrs) { super(context, attrs); }
	public LinearGradient bothFadeGradient;
	public LinearGradient leftFadeGradient;
	public LinearGradient rightFadeGradient;
	public void stopScroll() {}
	/**
	 * Fades the left edge when text starts before 0 and the right when it ends past the width. It
	 * fades both, or none when nothing is clipped. Gradients span the current width and are cached
	 * until onSizeChanged or setTextColor drops them.
	 */
	public Shader getGradient() {
		if (gradientColors == null) gradientColors = new int[]{0, ColorSchemeDialog.colorState.textColor, ColorSchemeDialog.colorState.textColor, 0};
		boolean left = offsetX < 0.0F;
		// Text is clipped on the right when its end, textWidth + offsetX, passes the view width.
		boolean right = getWidth() < textWidth + offsetX;
		if (left && right) {
			if (bothFadeGradient == null)
				bothFadeGradient = new LinearGradient(0.0F, 0.0F, (float)getWidth(), 0.0F, gradientColors, new float[]{0.0F, 0.1F, 0.9F, 1.0F}, Shader.TileMode.CLAMP);
			return bothFadeGradient;
		} else if (left) {
			if (leftFadeGradient == null)
				leftFadeGradient = new LinearGradient(0.0F, 0.0F, (float)getWidth(), 0.0F, gradientColors, new float[]{0.0F, 0.1F, 1.0F, 1.0F}, Shader.TileMode.CLAMP);
			return leftFadeGradient;
		} else if (right) {
			if (rightFadeGradient == null)
				rightFadeGradient = new LinearGradient(0.0F, 0.0F, (float)getWidth(), 0.0F, gradientColors, new float[]{0.0F, 0.0F, 0.9F, 1.0F}, Shader.TileMode.CLAMP);
			return rightFadeGradient;
		} else return null;
	}
	@Override public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint p = textPaint;
		if (scrollable) {
			p.setShader(getGradient());
			canvas.drawText(text, 0, text.length(), offsetX, baselineY, p);
			p.setShader(null);
		} else canvas.drawText(text, 0, text.length(), offsetX, baselineY, p);
	}
	@Override public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewHeight = h;
		laidOut = true;
		// For w 1000 and h 96: text size 82.0, startPadding 20, contentRight 980 and maxOffset
		// 960.
		lineY = h * 0.85416F;
		startPadding = Math.round(w * 0.02F);
		contentRight = w - startPadding;
		maxOffset = contentRight - startPadding;
		setBaseLine(lineY);
		// Cached gradients span the old width, so they are dropped to be rebuilt at the new one.
		bothFadeGradient = null;
		leftFadeGradient = null;
		rightFadeGradient = null;
	}
	@Override public final boolean onTouchEvent(MotionEvent event) {
		float touchX;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchX = event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				if (scrollable) {
					touchX = event.getX();
					if (dragging) {
						dragDelta = lastTouchX - touchX;
						lastTouchX = touchX;
						if (dragDelta < (float) 0) {
							// finger moves right, the text follows up to the start padding
							if (offsetX != (float) startPadding) {
								offsetX -= dragDelta;
								if (offsetX > (float) startPadding) offsetX = startPadding;
								invalidate();
							}
						} else if (dragDelta > (float) 0) {
							// finger moves left, the text follows until its end is shown
							if (offsetX != minOffsetX) {
								offsetX -= dragDelta;
								if (offsetX < minOffsetX) offsetX = minOffsetX;
								invalidate();
							}
						}
					} else if (Math.abs(lastTouchX - touchX) > DisplayHelper.fontScale) {
						setPressed(false);
						dragging = true;
						stopScroll();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (dragging) dragging = false;
				break;
			default:
				break;
		}
		return super.onTouchEvent(event);
	}
	public void setBaseLine(float textSize) {
		setTextSize(textSize);
		offsetX = startPadding;
		float maxWidth = (float) maxOffset;
		// The width is truncated to whole pixels before it is compared and stored.
		float width = (int) textPaint.measureText(text, 0, text.length());

		boolean scrollable = maxWidth < width;
		this.scrollable = scrollable;
		if (scrollable) {
			// The limit puts the text's end at contentRight; a width of 1200 with contentRight 980
			// gives -220. Text that fits leaves the previous limit in place.
			this.minOffsetX = contentRight - width;
		}
		this.textWidth = width;

		baselineY = (((float) viewHeight - textPaint.ascent()) - textPaint.descent() / (float) 1.2) / (float) 2;
	}
	public void setText(CharSequence text) {
		this.text = text;
		// Before the first layout only the text is stored; onSizeChanged measures it later.
		if (laidOut) {
			setBaseLine(lineY);
			invalidate();
		}
	}
	public void setTextColor(int color) {
		textPaint.setColor(color);
		// The shader colours follow the new text colour, so every cached gradient is rebuilt on
		// the next draw.
		gradientColors = new int[]{0, color, color, 0};
		bothFadeGradient = null;
		leftFadeGradient = null;
		rightFadeGradient = null;
		invalidate();
	}
	public void setTextSize(float textSize) { textPaint.setTextSize(textSize); }
}
