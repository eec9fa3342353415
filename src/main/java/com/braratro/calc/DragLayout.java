/*
 * Lays out a frame at CalcLayout.lastWidth that the user can drag sideways, keeping scrollX
 * between 0 and maxScrollX. onInterceptTouchEvent measures each move from the last stored touch
 * point and takes over a horizontal drag once it passes the threshold. onTouchEvent then scrolls
 * by each move.
 */
package com.braratro.calc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import android.widget.FrameLayout;

public class DragLayout extends FrameLayout {
    public float scrollX;
    public int maxScrollX;
    public float lastTouchX, lastTouchY;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(CalcLayout.lastWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
        case MotionEvent.ACTION_DOWN:
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = e.getX() - lastTouchX;
            boolean unallowed = Math.abs(e.getY() - lastTouchY) > unnamed.DisplayHelper.fontScale;
            // a vertical move is not intercepted, a horizontal drag is
            if (unallowed || Math.abs(dx) > unnamed.DisplayHelper.fontScale
                    && (dx > 0 || scrollX != maxScrollX)) {
                requestDisallowInterceptTouchEvent(true);
                // Only a horizontal drag is claimed here: a rightward move always, a leftward one
                // unless already at maxScrollX; a vertical move returns false but still blocks
                // parent interception.
                return !unallowed;
            }
            break;
        default:
            return false;
        }
        // Stored only on down and small moves, so dx grows from the last unclaimed point.
        lastTouchX = e.getX();
        lastTouchY = e.getY();
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() != MotionEvent.ACTION_MOVE)
            return true;

        // A finger moving 10 px left raises newX by 10.
        float newX = scrollX + lastTouchX - e.getX();
        lastTouchX = e.getX();

        if (newX < 0) { // going too far left
            // Already at the edge, so no scroll is issued.
            if (scrollX == 0)
                return true;
            newX = 0;
        }
        else if (newX > maxScrollX) // going too far right
        {
            if (scrollX == maxScrollX)
                return true;
            newX = maxScrollX;
        }
        scrollX = newX;
        scrollTo((int) scrollX, 0);
        return true;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (oldw != w) {
            maxScrollX = (int) (CalcButton.buttonWidth * 2);
            // First sizing starts at maxScrollX; later the offset keeps its proportion, e.g. width
            // 400 to 800 turns 50 into 100.
            scrollX = oldw == 0 ? maxScrollX : (float) w / oldw * scrollX;
            scrollTo((int) scrollX, 0);
        }
    }
}
