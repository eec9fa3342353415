/*
 * Watches touches passing to the key grid without ever taking them, so keys still get every event.
 * A quick horizontal swipe slides the whole grid by CalcLayout.lastWidth: left from 0 to minus
 * that width, right from there back to 0. For the swipe to count, its horizontal travel must
 * exceed both its vertical travel and minSwipeDistance, and it must finish within 300 ms of the
 * down event.
 */
package com.braratro.calc;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.gridlayout.widget.GridLayout;

public class PadSwitcher extends GridLayout {
	public PadSwitcher(Context context, AttributeSet attributeSet) { super(context,attributeSet); }
	public float downX, downY;
	public ObjectAnimator slideAnimator;
	@Override public final boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				downX = ev.getRawX(); downY = ev.getRawY();
				break;
			}
			case MotionEvent.ACTION_UP: {
				if (Math.abs(ev.getRawX() - downX) > Math.abs(ev.getRawY() - downY)) { // horizontal swipe
					if (Math.abs(ev.getRawX() - downX) > minSwipeDistance && (ev.getEventTime() - ev.getDownTime()) < 300L) { // finger lift speed and distance to interpret the swipe
						final float distance = -CalcLayout.lastWidth;
						final float start, end;
						// A right swipe only acts when the grid is already shifted left, and a
						// left swipe only when it is not, so e.g. with lastWidth 1080 the grid
						// moves between 0 and -1080.
						if (ev.getRawX() > downX) {
							if (getTranslationX() < 0) {
								start = distance;
								end = 0.0f;
							} else return false;
						} else {
							if (getTranslationX() >= 0) {
								start = 0.0f;
								end = distance;
							} else return false;
						}
						final ObjectAnimator anim = ObjectAnimator.ofFloat(this, "translationX", start, end);
						this.slideAnimator = anim;
						anim.setDuration(400L);
						this.slideAnimator.start();
					}
					break;
				}
			}
			default:
				break;
		}

		return false;
	}
	public static int minSwipeDistance;
}
