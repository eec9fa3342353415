package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Focus changes: of a view (kind) or, for the colour scheme dialog, of its window.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener, ViewTreeObserver.OnWindowFocusChangeListener {
	public final int kind;
	public final Object target;

	public FocusChangeListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	public FocusChangeListener(ColorSchemeDialog dialog) {
		this.kind = -1;
		this.target = dialog;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		switch (kind) {
		case 2: {
			// An expression window: the caret shows while it has focus.
			final ExpressionView window = (ExpressionView) target;
			window.caretDrawer.setFocused(hasFocus);
			break;
		}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}
}
