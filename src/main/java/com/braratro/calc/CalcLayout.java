/*
 * Derives the keypad geometry from the size it is measured at and resizes its children. It stores
 * that geometry in static fields read by CalcButton, PadSwitcher, the shared paint and sizeHelper.
 * The statics lastWidth and lastHeight act as a cache, so the work runs only when the size changes
 * or after setResultViewDerivativeHeight zeroes lastWidth. When the size is unchanged,
 * pendingLayoutParams decides whether the child loop runs again: addView clears it to force one
 * more pass.
 */
package com.braratro.calc;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.Metrics;


import unnamed.TextMetrics;

public class CalcLayout extends LinearLayout {

    /**
     * maxWidth / 7.75, optionally enlarged by resultViewDerivativeHeight percent.
     */
    public static int cellSize;
    public static int resultViewDerivativeHeight;
    public static int lastWidth;
    public static int lastHeight;
    public static int maxWidth;
    public LinearLayout.LayoutParams pendingLayoutParams;
    public static float scaleFactor;
    public static final TextMetrics sizeHelper = new TextMetrics();

    public CalcLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    public static void setResultViewDerivativeHeight(int value) {
        // Zeroing lastWidth makes the next onMeasure recompute everything, even at the same size.
        CalcLayout.resultViewDerivativeHeight = value;
        lastWidth = 0;
    }

    @Override
    public final void addView(View child, int index) {
        // A null value makes the next onMeasure run the child loop even if the size has not
        // changed.
        pendingLayoutParams = null;
        super.addView(child, index);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        TextMetrics sizeHelper = CalcLayout.sizeHelper;
        if (width != CalcLayout.lastWidth || height != CalcLayout.lastHeight) {

            CalcLayout.lastWidth = width;
            CalcLayout.lastHeight = height;
            // 1.73 is the target height/width ratio. On a shorter screen, such as 1080x1600 (ratio
            // 1.48), diff is about 1.168 and maxWidth is about 1600 / 1.73 = 924. On a taller
            // screen, maxWidth is the full width.
            final float computedRatio = 1.73f;
            final float ratioGiven = height / (float) width;
            if (computedRatio > ratioGiven) {
                final float diff = computedRatio / ratioGiven;
                maxWidth = (int) (width / diff);
                scaleFactor = diff;
            } else {
                maxWidth = width;
                scaleFactor = 1;
            }
            // For example, 924 / 7.75 gives 119; with resultViewDerivativeHeight 10 it adds
            // (int)(1.19 * 10) = 11, giving 130.
            cellSize = (int) (maxWidth / 7.75f);
            if (resultViewDerivativeHeight != 0) {
                cellSize += (int) ((float) cellSize / 100 * resultViewDerivativeHeight);
            }
            sizeHelper.setCellSize(cellSize);

            // Scales against a 320-pixel-wide reference. At 1080 px, dpRatio is 3.375, the stroke
            // is 7 px and the button inset is 3.
            final float dpRatio = width / 320f;
            final int i = (int) (2.2f * dpRatio);
            Calc.calcHost.paint.setStrokeWidth(i);
            CalcButton.inset = i / 2;

            // buttonWidth uses the full width, while CalcButton.width uses maxWidth. At 1080 px,
            // textX is 212, so the text base is at x 106 and y 212 - 16.875 = 195.125.
            CalcButton.buttonWidth = CalcLayout.lastWidth / 5.0f;
            CalcButton.width = maxWidth / 5;
            final int textX = (int) (CalcButton.buttonWidth - dpRatio);
            CalcButton.textBaseX = textX / 2f;
            CalcButton.textBaseY = textX - 5 * dpRatio;
            CalcButton.scale = dpRatio / scaleFactor;
            PadSwitcher.minSwipeDistance = CalcLayout.lastWidth / 5;
        } else if (pendingLayoutParams != null) {
            // nothing changed since the last pass
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Children are visited last to first. A view child therefore receives the same
        // LayoutParams object that a later frame or performer child stored in this pass, or the
        // value kept from the previous pass.
        for (int i = this.getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            switch (child.getId()) {
                case R.id.view:
                    child.setLayoutParams(pendingLayoutParams);
                    break;

                case R.id.compound:
                    WindowsLayout compound = (WindowsLayout) child;
                    final int newWidth = CalcLayout.lastWidth;
                    final int newHeight = CalcLayout.cellSize;
                    final boolean widthChanged = compound.measuredWidth != newWidth;
                    final boolean heightChanged = compound.minHeight != newHeight;

                    // set_up_windows(3) runs whenever either dimension changed, and before the
                    // width or height steps below.
                    if (widthChanged || heightChanged) {
                        compound.set_up_windows(3);
                    }
                    if (widthChanged) {
                        Metrics metrics = compound.metrics;
                        // At width 1080 this gives leftMargin 135, rightEdge 945, halfSize 540,
                        // gap 32, width 1048, innerWidth 1016 and innerSplit 847.
                        metrics.leftMargin = newWidth / 8;
                        metrics.rightEdge = newWidth - metrics.leftMargin;
                        metrics.halfSize = newWidth / 2;
                        metrics.gap = Math.round(newWidth * 0.03f);
                        metrics.width = newWidth - metrics.gap;
                        metrics.innerWidth = metrics.width - metrics.gap;
                        metrics.innerSplit = metrics.innerWidth - metrics.innerWidth / 6;
                        compound.set_up_windows(1);
                    }
                    if (heightChanged) {
                        compound.minHeight = newHeight;
                        compound.set_up_windows(2);
                    }
                    break;

                case R.id.frame:
                    LinearLayout.LayoutParams frameLayoutParams =
                            (LinearLayout.LayoutParams) child.getLayoutParams();
                    pendingLayoutParams = frameLayoutParams;
                    // The frame is as tall as maxWidth and as wide as the layout, and its first
                    // child is twice the layout width.
                    frameLayoutParams.height = maxWidth;
                    frameLayoutParams.width = CalcLayout.lastWidth;
                    View linearLayout = ((FrameLayout) child).getChildAt(0);
                    ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
                    layoutParams.width = CalcLayout.lastWidth * 2;
                    break;

                case R.id.performer:
                    pendingLayoutParams =
                            (LinearLayout.LayoutParams) child.getLayoutParams();
                    LinearLayout performer = (LinearLayout) child;
                    View textCtrl = performer.getChildAt(0);
                    layoutParams = textCtrl.getLayoutParams();
                    // The performer row is one cell tall, and its first child is made square at
                    // cellSize.
                    pendingLayoutParams.height = CalcLayout.cellSize;
                    layoutParams.width = pendingLayoutParams.height;
                    break;

                // Any other child must contain an m_cell TextView, whose size is set in pixels to
                // half of sizeHelper.textSize.
                default:
                    ((TextView) child.findViewById(R.id.m_cell)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            sizeHelper.textSize * 0.5f);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
