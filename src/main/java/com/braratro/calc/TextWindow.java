/*
 * Text view drawn by BreakingTextView that shows up to two lines and ends an overflowing line with
 * an ellipsis. The constructor sets paint, line and span arrays and style attributes. onMeasure
 * rebuilds spans and lines only when the width changes. layoutLines computes a height and stores
 * it in the gravity field, and onMeasure then forces that height. setText relays out only after a
 * width has been measured.
 */
package com.braratro.calc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.BreakingTextView;
import unnamed.ColorSchemeDialog;
import unnamed.ColorState;
import unnamed.Line;
import unnamed.SpanCursor;
import unnamed.TextMetrics;

public class TextWindow extends BreakingTextView {

	public TextWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		text = "";
		textSizeInfo = new TextMetrics();
		lineSpacing = 6;
		super.maxLines = 2;
		// Five lines are allocated and the first is kept as firstLine.
		firstLine = (lines = growLines(new Line[5], null))[0];
		spans = growSpans(new SpanCursor[10]);
		final TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor, android.R.attr.gravity, android.R.attr.minHeight, android.R.attr.singleLine});
		// Falls back to 15 px when no textSize is set.
		super.setTextSize(attributes.getDimensionPixelSize(0, 15));
		growLines(lines, textSizeInfo);
		// Read after the size is applied and the line metrics are refreshed by growLines.
		lineSpacingExtra = textSizeInfo.lineHeight;
		final ColorState scheme = ColorSchemeDialog.colorState;
		// The textColor attribute overrides the scheme's default color.
		final int defaultColor = attributes.getColor(1, scheme.defaultColor);
		final int otherColor = scheme.otherColor;
		this.defaultColor = defaultColor;
		this.otherColor = otherColor;
		// Maps center_horizontal, left and right gravity to an alignment.
		final int gravityValue = attributes.getInt(2, -1);
		// For example, right (5) gives 2 and left (3) gives 0; any other value, including the
		// unset -1, takes sharedCounter.
		alignment = gravityValue != 1 ? gravityValue != 3 ? gravityValue != 5 ? sharedCounter : 2 : 0 : 1;
		// The minHeight attribute, or -1 when it is unset.
		ellipsisCount = attributes.getDimensionPixelSize(3, -1);
		singleLine = attributes.getBoolean(4, false);
		attributes.recycle();
	}



	@Override
	public final void layoutLines() {
		// The old height decides between requestLayout and a plain invalidate.
		final int prevHeight = this.gravity;
		super.layoutLines();

		offsetY = (float)lineSpacing;
		final int requiredHeight = lineSpacing + baseline + maxLines;
		if (ellipsisCount == -1) {
			gravity = requiredHeight;
		} else if (ellipsisCount > requiredHeight) {
			gravity = ellipsisCount;
			offsetY += (ellipsisCount - requiredHeight) / 2;
		} else {
			gravity = requiredHeight;
		}
		// Only a change in height needs a new layout pass; otherwise a redraw is enough.
		if (gravity != prevHeight) {
			requestLayout();
		} else {
			invalidate();
		}
		alignLines();

	}



	@Override
	public final void restoreLine() {
		if (isOverflowing()) {
			final int ellipsisWidth = (int)paint.measureText("…");
			final int requiredWidth = maxWidth - ellipsisWidth;
			// Walks back from the last span, removing widths until the rest fits the width left
			// after the ellipsis.
			int summWidth = (int)totalWidth;
			for (int i = lastSpanIndex; i >= 0; i--) {
				final SpanCursor span = spans[i];
				final int start = span.start;
				summWidth -= span.width;
				if (summWidth < requiredWidth) {
					// Example: maxWidth 200 with a 10 px ellipsis leaves 190; a total of 250 minus
					// a last span of 80 is 170, so that span is cut to fit 20 px, and
					// measureBuffer[0] gets its new width.
					span.end = start + paint.breakText(text, start, span.end, true, requiredWidth - summWidth, measureBuffer);
					span.width = measureBuffer[0];
					currentLine.spanIndex = i;
					currentLine.ellipsisX = summWidth + span.width + ellipsisWidth;
					return;
				}
			}
		} else {
			super.restoreLine();
		}
	}



	@Override
	public final void drawSingleLine(Canvas canvas) {
		super.drawSingleLine(canvas);
		if (isOverflowing()) {
			final SpanCursor span = spans[currentLine.spanIndex];
			// The ellipsis is drawn right after the trimmed span.
			canvas.drawText("…", 0, 1, span.x + span.width, currentLine.ellipsisY, paint);
		}
	}



	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int w = View.MeasureSpec.getSize(widthMeasureSpec);
		// lineHeight caches the last measured width, so the same width skips rebuilding.
		if (w != lineHeight) {
			lineHeight = w;
			setPoints(w);
			if (lineHeight != 0) {
				buildSpans();
			}
			layoutLines();
		}
		final int height = View.MeasureSpec.getSize(heightMeasureSpec);
		// Both branches resolve to the computed height, which is passed as EXACTLY.
		final int requiredHeight = height != gravity ? gravity : height;
		final int desiredSpec = View.MeasureSpec.makeMeasureSpec(requiredHeight, View.MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, desiredSpec);
	}



	public void setPoints(int width) {
		startX = getPaddingLeft();
		rightX = width - getPaddingRight();
		centerX = width / 2;
		// Available width is the full width minus twice the left padding.
		maxWidth = width - startX * 2;
		setBreakingLineThreshold(50);
	}



	public void setText(CharSequence text) {
		// A StringBuilder is copied to a String, so later edits to the builder do not change the
		// view's text.
		this.text = text instanceof StringBuilder ? text.toString() : text;
		buildSpans();
		if (lineHeight != 0) {
			layoutLines();
		}
	}



}
