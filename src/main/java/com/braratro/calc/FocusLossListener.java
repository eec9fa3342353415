/*
 * When the window loses focus while optionsState is negative, such as -1 after Delete was chosen,
 * it passes the options button to resetOptions.
 */
package com.braratro.calc;

import android.view.ViewTreeObserver;

public final class FocusLossListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final UnitConverter.UnitListDialog converter;
    public FocusLossListener(UnitConverter.UnitListDialog fragment) {
        converter = fragment;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(!hasFocus) {
            UnitConverter.UnitListDialog fragment = converter;
            if(fragment.optionsState < 0) {
                fragment.resetOptions(fragment.optionsButton);
            }
        }
    }
}
