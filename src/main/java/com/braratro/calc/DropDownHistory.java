/*
 * A panel that is placed vertically with setY and holds fields for dragging it, such as offsets,
 * speed, drag start time and state. It also holds the history list view, adapter, cursor and
 * handler. While state is 0 it keeps itself hidden above its top edge, moved up by its own height.
 * A swallowTouch flag lets it take one gesture away from its children. The action button's
 * character reflects the drag direction.
 */
package com.braratro.calc;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ListView;

import unnamed.CalcUtils;
import unnamed.HistoryPanelListener;
import unnamed.TwoFieldAdapter;
import android.widget.LinearLayout;
import unnamed.DisplayHelper;

public class DropDownHistory extends LinearLayout {

    public float offset, lastOffset, dragStartOffset, lastRawY;
    public float speed;

    public HistoryPanelListener panelListener;
    public int position, animationResult, minOffset;
    public static boolean isExpanded;
    public Button actionButton;
    public int state;
    public long dragStartTime;
    public boolean swallowTouch;
    public final float minSpeed;

    public TwoFieldAdapter adapter;
    public Cursor historyCursor;
    public ListView listView;
    public Handler handler;

    public DropDownHistory(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        minSpeed = DisplayHelper.fractionToPx(0.025f);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // One-shot: the flag is cleared here, and returning true sends the rest of the gesture to
        // this view instead of its children.
        if (swallowTouch) {
            swallowTouch = false;
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        // With height 600, minOffset becomes -600, and in state 0 the panel is moved to y -600,
        // fully above its top. This happens only when the height changes.
        if (h != oldH) {
            minOffset = -h;
            if (state == 0) {
                position = -h;
                setY(-h);
            }
        }
    }

    public final void onDragDirectionChanged(boolean open) {
        // Chooses one of two characters by direction and sets it through
        // DisplayHelper.resetAndAppendChar.
        actionButton.setText(DisplayHelper.resetAndAppendChar(open ? '\u142f' : '\u1431'));
    }
}
