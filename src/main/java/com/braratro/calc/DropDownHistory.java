package com.braratro.calc;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ListView;

import unnamed.CalcUtils;
import unnamed.DragHelper;
import unnamed.HistoryAdapter;
import unnamed.PanelLayout;

/**
 * History panel that hides above its own top edge while closed.
 */
public class DropDownHistory extends PanelLayout {

    public float touchY, touchDeltaY, touchStartY, touchLastY;
    public float flingY;

    public DragHelper dragHelper;
    public int restingY, bottomOffset, topOffset;
    public static boolean isExpanded;
    public Button toggleButton;
    public int panelState;
    public long lastEventTime;
    public boolean swallowTouch;
    public final float swipeThreshold;

    public HistoryAdapter historyAdapter;
    public Cursor historyCursor;
    public ListView historyList;
    public Handler handler;

    public DropDownHistory(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        swipeThreshold = CalcUtils.dpToPx(0.025f);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // A one-shot flag that intercepts exactly the next event, then clears.
        if (swallowTouch) {
            swallowTouch = false;
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        if (h != oldH) {
            // While the panel is closed (state 0), a height change moves it straight to -h so it
            // stays fully hidden.
            topOffset = -h;
            if (panelState == 0) {
                restingY = -h;
                setY(-h);
            }
        }
    }

    public final void updateToggleLabel(boolean open) {
        // Shows one of two glyphs, chosen by whether the panel is open.
        toggleButton.setText(CalcUtils.resetAndAppendChar(open ? '\u142f' : '\u1431'));
    }
}
