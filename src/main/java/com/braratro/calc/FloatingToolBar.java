/*
 * Strip that turns drags into two actions: vertical drags resize the input above it, horizontal
 * drags step the Performer's cursor. onInterceptTouchEvent picks the direction once movement
 * passes a limit and claims the gesture; onTouchEvent then applies it, and on release a vertical
 * drag stores the height as a percentage inside the performer's settings record. setup must run
 * before any touch, because it takes layoutParams from the container's first child, which both
 * touch methods read; performer must also be set.
 */
package com.braratro.calc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import unnamed.DataRecord;
import unnamed.DisplayHelper;
import unnamed.DatabaseHolder;
import unnamed.InputContainer;

public class FloatingToolBar extends LinearLayout {

    public final float swipeThreshold;
    public Performer performer;
    public LinearLayout.LayoutParams layoutParams;
    public int totalHeight, maxOffset;
    public float downX, downY;
    public float offset;
    public int stepDirection;
    public boolean verticalDrag;
    /**
     * Percentage of totalHeight given to the input, shared by all instances and reused by setup.
     */
    public static int savedHeightPercent;

    public FloatingToolBar(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);

        // Horizontal distance, 14 dp in pixels, that one cursor step consumes.
        swipeThreshold= DisplayHelper.dpRatio * 14f;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event)
    {
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                offset= 0;
                downX= event.getRawX();
                downY= event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // dX holds the vertical distance and dY the horizontal one; whichever is larger
                // decides the drag direction.
                float dX= Math.abs(downY - event.getRawY());
                float dY= Math.abs(downX - event.getRawX());

                // Nothing is claimed until movement on either axis exceeds
                // DisplayHelper.fontScale; returning true then routes the rest of the gesture to
                // onTouchEvent.
                if(Math.max(dX, dY) > DisplayHelper.fontScale)
                {
                    verticalDrag= dX > dY;

                    if(verticalDrag)
                    {
                        downY= event.getRawY();
                        // A vertical drag starts from the input's current height so offset tracks
                        // absolute height; maxOffset leaves room for this bar's own height.
                        offset= layoutParams.height;
                        maxOffset= totalHeight - getHeight();
                    }
                    else
                    {
                        offset= 0;
                        // A horizontal drag begins with code 1 before any stepping.
                        performer.moveCursorByKey(1);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        switch(event.getAction())
        {
            case MotionEvent.ACTION_MOVE:
                if(verticalDrag)
                {
                    float y= event.getRawY();
                    offset-= (downY - y);
                    downY= y;

                    // Offset is clamped to 0..maxOffset; when the height already sits at that
                    // bound the layout request is skipped.
                    if(offset < 0)
                    {
                        if(layoutParams.height == 0) return true;
                        layoutParams.height= 0;
                    }
                    else if(offset > maxOffset)
                    {
                        if(layoutParams.height == maxOffset) return true;
                        layoutParams.height= maxOffset;
                    }
                    else layoutParams.height= (int)offset;

                    getParent().requestLayout();
                }
                else
                {
                    float x= event.getRawX();
                    offset+= (downX - x);
                    downX= x;

                    // Leftward movement accumulates; passing swipeThreshold sends code 24 and
                    // subtracts it, dropping below zero sends 25 and adds it back. With a 42 px
                    // threshold, a 50 px move left gives one step and leaves 8; each event sends
                    // at most one step.
                    if(offset > swipeThreshold)
                    {
                        offset-= swipeThreshold;
                        stepDirection= 24;
                    }
                    else if(offset < 0)
                    {
                        offset+= swipeThreshold;
                        stepDirection= 25;
                    }
                    else break;

                    performer.moveCursorByKey(stepDirection);
                }
                return true;

            case MotionEvent.ACTION_UP:
                if(verticalDrag)
                {
                    DataRecord dataRecord= performer.dataRecord;

                    // E.g. a height of 540 out of 2000 stores 27.
                    savedHeightPercent= (int)(((float)layoutParams.height / totalHeight) * 100);

                    // The last two digits of the stored value hold the height percentage
                    StringBuilder b= DisplayHelper.resetAndAppendLong(dataRecord.settings);
                    // The decimal settings value is cut to 17 digits before the percent is
                    // appended; a one-digit percent gets a leading zero, so 7 becomes "07" and the
                    // value keeps 19 digits.
                    b.setLength(17);
                    b.append(savedHeightPercent);
                    if(b.length() == 18) b.insert(17, '0');

                    // The same value updates the in-memory record and is saved under its key.
                    DatabaseHolder.saveData(dataRecord.key, dataRecord.settings= Long.parseLong(b.subSequence(0, b.length()).toString(), 10));

                    verticalDrag= false;
                }
                else if(getHeight() > event.getY())
                    performer.moveCursorByKey(0);
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * The first call binds layoutParams, resets the selection to 0 and replaces a saved percent
     * outside 13..50 with 27; later calls refresh maxOffset. Either way the height becomes that
     * percent of the new total, e.g. 27% of 2000 is 540.
     */
    public void setup(int totalHeight)
    {
        if(layoutParams == null)
        {
            Input entry= (Input)((InputContainer)getParent()).getChildAt(0);

            layoutParams= (LinearLayout.LayoutParams)entry.getLayoutParams();
            entry.setSelection(0);

            if(savedHeightPercent < 13 || savedHeightPercent > 50)
                savedHeightPercent= 27;
        }
        else
        {
            maxOffset= totalHeight - getHeight();

            // Uses the previous totalHeight, since the field is only updated at the end of this
            // method.
            if(verticalDrag) savedHeightPercent= (int)(((float)layoutParams.height / this.totalHeight) * 100);
        }

        layoutParams.height= (int)((totalHeight / 100f) * savedHeightPercent);
        this.totalHeight= totalHeight;
    }
}
