/*
 * Restarts or stops the options button's callback as its window gains or loses focus, but only
 * while the shared dialog state's optionsMode is 8. On gaining focus it sets the button text and
 * posts a DeleteButtonTask under message id 6. On losing focus it cancels message id 6, so at most
 * that one callback is pending.
 */
package com.braratro.calc;

import android.view.ViewTreeObserver;
import android.widget.Button;

import unnamed.CalcUtils;
import unnamed.DisplayHelper;

public final class ButtonFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
	public final UnitConverter.ConverterListDialog state;

    public ButtonFocusListener(final UnitConverter.ConverterListDialog state) {
        this.state = state;
    }

	@Override public final void onWindowFocusChanged(final boolean hasWindowFocus) {
        final UnitConverter.ConverterListDialog state = this.state;
        final int optionsMode = state.optionsMode;
		if (optionsMode == 8) {
			if (hasWindowFocus) {
                final Button optionsButton = state.optionsButton;
				optionsButton.setText((optionsMode == -1) ? R.string.delete : R.string.import_);
				DisplayHelper.postCallback(0, 6, new DeleteButtonTask(optionsButton));
			}
			else {
				CalcUtils.cancelMessage(6);
			}
		}
	}
}
