package com.braratro.calc;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ExpressionEvaluator;

/** The calculator's keys for the tests that drive it: found and pressed by their labels. */
final class Keypad {
    /** The calculator start() made last, to stop it as Android does. */
    static ActivityController<Calc> controller;

    private Keypad() {
    }

    /** The calculator keeps its state in static fields, which outlive one test. */
    static void reset() {
        ExpressionEvaluator.operatorCode = 2;
        MemoryCells.savedCell = -1;
        Calc.secondModeActive = false;
        WindowsLayout.windowsMode = 0;
        WindowsLayout.focusedWindow = false;
        CalcButton.tooltipVisible = false;
    }

    /** Starts the calculator afresh; a first start shows a prompt in each window, which C clears. */
    static Calc start() {
        reset();
        final Calc calc = (controller = Robolectric.buildActivity(Calc.class).setup()).get();
        type(calc, "C");
        return calc;
    }

    static CalcButton key(Calc calc, String label) {
        final CalcButton found = find(calc.findViewById(R.id.pad_layout), label);
        assertNotNull("key " + label, found);
        return found;
    }

    private static CalcButton find(View view, String label) {
        if (view instanceof CalcButton && label.equals(((CalcButton) view).labels[0])) return (CalcButton) view;
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                final CalcButton found = find(group.getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Presses the keys labelled by each character ("−" and "×" as shown on the keys). */
    static void type(Calc calc, String keys) {
        for (int i = 0; i < keys.length(); i++) key(calc, String.valueOf(keys.charAt(i))).performClick();
        ShadowLooper.idleMainLooper();
    }
}
