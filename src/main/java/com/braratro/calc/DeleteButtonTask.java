package com.braratro.calc;

import android.graphics.Color;
import android.widget.Button;

import unnamed.ColorCycle;
import unnamed.ColorSchemeDialog;

/**
 * Flashes the text of an armed options button (delete, import) until message 6 is cancelled and the
 * button is reset.
 */
public final class DeleteButtonTask implements ColorCycle {
    public final Button button;
    public boolean lit;

    public DeleteButtonTask(Button button) {
        this.button = button;
    }

    @Override
    public int cycleColor() {
        lit = !lit;
        button.setTextColor(lit ? Color.RED : ColorSchemeDialog.colorState.buttonTextColor);
        return 500;
    }
}
