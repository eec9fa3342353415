/*
 * Gives visual, sound and vibration feedback on touch and drives cursor actions on the calculator
 * in calcState.calc. A click plays the preview sound and vibrates if those settings are on, starts
 * a fading flash and calls startCursorAction(0). A long press sets the calculator's cursorRepeat
 * flag until the touch ends, is cancelled or leaves the button. flashStartTime links the click and
 * touch handlers to onDraw, and longPressActive links onLongClick to onTouchEvent.
 */
package com.braratro.calc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import unnamed.CalcUtils;
import unnamed.ColorSchemeDialog;
import unnamed.PurchaseState;

public class Backspace extends AppCompatButton implements View.OnClickListener, View.OnLongClickListener {

    /**
     * -1 means no flash is running; otherwise it is the wall-clock start of the flash that onDraw
     * fades out.
     */
    public long flashStartTime = -1;
    public boolean longPressActive;
    /**
     * Set only on a touch-up that did not end a long press; onLongClick measures the gap from it.
     */
    public long lastTouchUpTime;
    public final PurchaseState calcState = Calc.calcHost;
    public final TextPaint flashPaint = calcState.paint;

    public Backspace(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (CalcButton.soundEnabled) {
            SoundPreference.playPreview();
        }
        if (MyApp.clickVibrationOn) {
            CalcUtils.vibrate(0);
        }
        flashStartTime = System.currentTimeMillis();
        invalidate();
        ((Calc) calcState.calc).startCursorAction(0);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (flashStartTime != -1) {
            // Elapsed milliseconds since the flash began; after 333 ms the flash stops and nothing
            // is drawn.
            float myF = (System.currentTimeMillis() - flashStartTime);
            if (myF > 333.0f) {
                flashStartTime = -1; //stop flashing
                return;
            }
            // Alpha fades linearly from 255 toward 0: at 100 ms it is 255 - 76 = 179, and at 333
            // ms it is 255 - 254 = 1.
            int newColor = 255 - (int) (myF * 0.765f);
            // Moves the alpha into the top byte, which is then ORed with flashColor.
            newColor <<= 24;
            newColor |= ColorSchemeDialog.colorState.flashColor;
            Paint flashPaint = this.flashPaint;
            flashPaint.setColor(newColor);
            canvas.drawRect(CalcButton.inset, CalcButton.inset, getWidth() - CalcButton.inset,
                    getHeight() - CalcButton.inset, flashPaint);
            // 333 / 22 is 15 in integer division, so the overlay is redrawn about every 15 ms
            // until the 333 ms window ends.
            postInvalidateDelayed(333 / 22);
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        // Keeps the parent from taking over the gesture, so this view still receives the ACTION_UP
        // that ends the repeat.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (MyApp.pressVibrationOn) {
            CalcUtils.vibrate(1);
        }
        Calc calc = (Calc) calcState.calc;
        longPressActive = true;
        calc.cursorRepeat = true;
        // A long press that starts within 1200 ms of the last plain touch-up uses action 0,
        // otherwise action 1. For example, a gap of 800 ms gives 0 and a gap of 2000 ms gives 1.
        calc.startCursorAction(System.currentTimeMillis() - lastTouchUpTime < 1200 ? 0 : 1);
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Ending a long press clears the repeat and flashes. It leaves lastTouchUpTime
                // unchanged.
                if (longPressActive) {
                    Calc calc = (Calc) calcState.calc;
                    longPressActive = false;
                    calc.cursorRepeat = false;
                    flashStartTime = System.currentTimeMillis();
                    invalidate();
                } else {
                    lastTouchUpTime = System.currentTimeMillis();
                }
                break;

            // A cancelled gesture stops the repeat without a flash.
            case MotionEvent.ACTION_CANCEL: {
                Calc calc = ((Calc) calcState.calc);
                longPressActive = false;
                calc.cursorRepeat = false;
                break;
            }

            case MotionEvent.ACTION_MOVE:
                // Once the finger slides off the button, isPressed() turns false and the repeat
                // stops.
                if (longPressActive && !isPressed()) {
                    Calc calc = ((Calc) calcState.calc);
                    longPressActive = false;
                    calc.cursorRepeat = false;
                }
        }
        // The base class still handles every event, so click and long-click detection keep
        // working.
        return super.onTouchEvent(event);
    }
}
