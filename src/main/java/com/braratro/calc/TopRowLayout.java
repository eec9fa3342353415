package com.braratro.calc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.CalcUtils;
import android.widget.LinearLayout;

/**
 * Row whose width is forced to CalcLayout.lastWidth and which scrolls horizontally by drag between
 * 0 and maxScroll, two button widths. onInterceptTouchEvent takes a drag from the children only
 * when it is clearly horizontal, onTouchEvent then moves and clamps scrollPos, and onSizeChanged
 * rescales scrollPos when the width changes.
 */
public class TopRowLayout extends LinearLayout {
	public float scrollPos = -1.0f;
	public int maxScroll;
	public float downX;
	public float downY;
	public boolean tracking;



	public TopRowLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}



	public float getScrollRatio() {
		// When the width is 0, scrollPos is returned unscaled.
		return getWidth() == 0 ? scrollPos : scrollPos / getWidth();
	}



	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				tracking = true;
				break;
			case MotionEvent.ACTION_MOVE:
				if (tracking) {
					final float dx = event.getX() - downX;
					final float dy = event.getY() - downY;
					// Nothing is decided until the gap between the vertical and horizontal
					// distance exceeds fontScale.
					if (Math.abs(Math.abs(dy) - Math.abs(dx)) > CalcUtils.fontScale) {
						if (Math.abs(dy) > Math.abs(dx)) {
							// Mostly vertical movement: stop tracking and let children handle it.
							requestDisallowInterceptTouchEvent(true);
							tracking = false;
						} else if (dx > 0 || scrollPos != maxScroll) {
							requestDisallowInterceptTouchEvent(true);
							return true;
						}
					}
				}
				break;
		}
		return false;
	}



	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(View.MeasureSpec.makeMeasureSpec(CalcLayout.lastWidth, View.MeasureSpec.EXACTLY), heightMeasureSpec);
	}



	@Override
	public final void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
		if (oldWidth != newWidth) {
			maxScroll = (int)(CalcButton.buttonWidth * 2.0f);
			// Before the first size change, -1 starts at maxScroll and any other value is
			// multiplied by the new width; after that, a 400 to 800 resize turns 100 into 200. No
			// clamping is done here.
			scrollPos = oldWidth == 0 ? (scrollPos == -1.0f ? maxScroll : newWidth * scrollPos) : (newWidth / (float)oldWidth * scrollPos);
			scrollTo((int)scrollPos, 0);
		}
	}



	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// downX is reset on each move, so every step applies only its own delta; moving the
			// finger 10 px left adds 10.
			final float x = scrollPos + downX - event.getX();
			downX = event.getX();
			if (x < 0) {
				// Start scroll:
				if (scrollPos == 0) return true;
				scrollPos = 0;
			} else if (x > maxScroll) {
				// End scroll:
				if (scrollPos == maxScroll) return true;
				scrollPos = maxScroll;
			} else {
				scrollPos = x;
			}
			scrollTo((int)scrollPos, 0);
		}
		// Consumes every event it receives.
		return true;
	}



}
