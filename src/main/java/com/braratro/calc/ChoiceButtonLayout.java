/*
 * Hosts the three ChoiceButtons inflated from start_buttons and gives them one shared white
 * anti-aliased paint. It acts as their click and long-click listener. A click opens the screen
 * matching the button's 1-based position. A long press also saves that position as the start
 * screen in preferences, or saves 0 when the pressed button is already the start screen. Its
 * height is capped at a dimension, and it places itself in the vertical middle of its parent.
 */
package com.braratro.calc;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.CalcUtils;
import unnamed.MessengerHandler;

public class ChoiceButtonLayout extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Order follows child order inside R.id.choice.
     */
    public final ChoiceButton[] choiceButtons;
    public final First activity;
    public final int maxButtonWidth;
    public int lastIndex;

    public MessengerHandler layoutHandler;

    public ChoiceButtonLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        activity = (First) context;
        TextPaint myPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        myPaint.setColor(Color.WHITE);
        if (layoutHandler == null) {
            // Shared with the child buttons, which post their scroll messages to it.
            layoutHandler = new MessengerHandler(this, Looper.getMainLooper(), 2);
        }

        choiceButtons = new ChoiceButton[3];
        addView(activity.getLayoutInflater().inflate(R.layout.start_buttons, this, false));
        final FrameLayout startChoices = findViewById(R.id.choice);
        // The choice container must hold at least three ChoiceButtons; the paint is assigned
        // before they are first sized.
        for (int i = 0; i < 3; i++) {
            choiceButtons[i] = (ChoiceButton) startChoices.getChildAt(i);
            choiceButtons[i].setOnLongClickListener(this);
            choiceButtons[i].setOnClickListener(this);
            choiceButtons[i].textPaint = myPaint;
        }
        maxButtonWidth = getResources().getDimensionPixelSize(R.dimen._300sdp);
    }

    @Override
    public final void onClick(View v) {
        // Linear search giving a 1-based position, so the first button yields 1.
        int index = 0;
        do {
            index++;
        } while (v != choiceButtons[index - 1]);
        activity.openScreen(index);
    }

    @Override
    public final boolean onLongClick(View v) {
        if (MyApp.pressVibrationOn) {
            CalcUtils.vibrate(1);
        }
        int index = 0;
        do {
            index++;
        } while (v != choiceButtons[index - 1]);
        // long-pressing the current start screen resets it to 0
        int startIndex = 0;
        // startIndex stays 0 when the pressed button already is the start action, so a repeat long
        // press clears the choice without opening anything.
        if (index != First.startAction) {
            activity.openScreen(index);
            startIndex = index;
        }

        // Position 3 is never saved: long-pressing the third button opens it but leaves the stored
        // start unchanged. A startAction of -3 blocks saving entirely.
        if (startIndex < 3 && First.startAction != -3) {
            SharedPreferences.Editor editor = MyApp.startPrefs.edit();
            First.startAction = startIndex;
            editor.putInt("start", startIndex).apply();
        }
        return true;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reuses the parameter to hold the height in pixels, capped by maxButtonWidth. With 1500
        // available and a cap of 900, it is measured at exactly 900.
        heightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec);
        heightMeasureSpec = Math.min(maxButtonWidth, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY));
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        // Uses the parent's current height; the integer division can leave the view one pixel
        // above center.
        setY((((View) getParent()).getHeight() - h) / 2);
    }
}
