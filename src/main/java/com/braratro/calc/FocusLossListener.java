package com.braratro.calc;

import android.view.ViewTreeObserver;

/**
 * Acts when the window loses focus. A negative actionState means delete is armed, and the button
 * is then reset.
 */
public final class FocusLossListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final UnitConverter.UnitListFragment converter;
    public FocusLossListener(UnitConverter.UnitListFragment fragment) {
        converter = fragment;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(!hasFocus) {
            UnitConverter.UnitListFragment fragment = converter;
            if(fragment.actionState < 0) {
                fragment.resetButton(fragment.actionButton);
            }
        }
    }
}
