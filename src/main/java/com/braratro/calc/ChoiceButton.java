/*
 * Draws a single-line text label chosen by creation order. When the label does not fit, it scrolls
 * from right to left like a marquee. onSizeChanged measures the label and decides between
 * centering and scrolling. While scrolling, onDraw moves the text by scrollStep each frame and
 * draws a second trailing copy once the first has moved far enough. Frames are driven by delayed
 * messages to a handler shared through the First activity's entryLayout. textPaint must be set
 * before the first size change.
 */
package com.braratro.calc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.CalcUtils;
import unnamed.MessengerHandler;

public class ChoiceButton extends View {

    /**
     * Static counter: the third instance resets it, so each group of three buttons gets indexes 0,
     * 1 and 2 in creation order.
     */
    public static int nextIndex;
    /**
     * Static, so every button uses the values from whichever button was last resized.
     */
    public static int textBaseline, textPadding;
    public final int index;
    public final String label;
    public TextPaint textPaint;

    public int viewWidth, viewHeight;
    public boolean isScrolling;
    public int textOffset, scrollStart, scrollStep, scrollThreshold;
    public int scrollPosition;
    public boolean scrollDone, scrollScheduled;
    public Handler scrollHandler;

    public ChoiceButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        index = ChoiceButton.nextIndex;
        ChoiceButton.nextIndex++;
        switch (index) {
            case 0:
                label = context.getString(R.string.app_name);
                break;
            case 1:
                label = context.getString(R.string.helper);
                break;
            case 2:
                ChoiceButton.nextIndex = 0;
                label = context.getString(R.string.settings);
                break;
            default:
                label = null;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (isScrolling) {
            // When the main copy has moved fully off the left edge (textOffset < -width), the
            // trailing copy's x becomes the main offset and the trailing copy restarts at the
            // right edge.
            if (scrollStart > textOffset) {
                textOffset = scrollPosition;
                scrollPosition = viewWidth;
            }
            // Keeps at most one 40 ms message pending from this view; the message code is the
            // button index.
            if (!scrollScheduled) {
                scrollScheduled = true;
                scrollHandler.sendEmptyMessageDelayed(index, 40);
            }
            scrollDone = false;
            textOffset -= scrollStep;
            // The trailing copy appears only after the main copy passes scrollThreshold, which
            // leaves a gap between the two.
            if (scrollThreshold > textOffset) {
                scrollPosition -= scrollStep;
                canvas.drawText(label, scrollPosition, textBaseline, textPaint);
            }
        }
        canvas.drawText(label, textOffset, textBaseline, textPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        if (viewWidth != w || viewHeight != h) {
            viewWidth = w;
            viewHeight = h;
            final TextPaint myPaint = textPaint;
            // Text is half the view height; the baseline formula centers the ascent-descent box
            // vertically, since ascent is negative.
            myPaint.setTextSize((float) h * 0.5f);
            myPaint.setTextAlign(Paint.Align.LEFT);
            Paint.FontMetrics fm = myPaint.getFontMetrics();
            textBaseline = (h - (int) (fm.ascent + fm.descent)) / 2;
            textPadding = (int) (4 * CalcUtils.dpRatio);
        }
        final int left, extra;
        left = (int) textPaint.measureText(label);
        scrollStart = -left;
        scrollPosition = w;
        extra = w - left;
        // Set only when the free space is under a third of the width. For w 300 and text 250, the
        // threshold is -50, so the trailing copy starts at x 300 when the main text ends at 200, a
        // gap of w/3.
        if (extra < w / 3) {
            scrollThreshold = w - (w / 3 + left);
        }
        int xoffset = textPadding;
        // Label plus padding on both sides fits: it is centered, e.g. w 300 and text 250 give x
        // 25. Otherwise it scrolls from the left padding.
        if (xoffset * 2 + left < w) {
            isScrolling = false;
            xoffset = extra / 2; //center
        } else {
            isScrolling = true;
            xoffset = textPadding;
        }
        textOffset = xoffset;
        if (isScrolling) {
            scrollStep = (int) (2 * CalcUtils.dpRatio);
            final ChoiceButtonLayout entryLayout;
            entryLayout = ((First) getContext()).entryLayout;
            // The handler lives on the layout so all buttons share one; it is created here if the
            // layout lacks it, and the context must be First.
            if (entryLayout.layoutHandler == null) {
                entryLayout.layoutHandler = new MessengerHandler(entryLayout,
                        Looper.getMainLooper(), 2);
            }
            scrollHandler = entryLayout.layoutHandler;
        }
    }
}
