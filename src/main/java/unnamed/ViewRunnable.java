package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Tasks on a view, posted with postDelayed or through DisplayHelper's handler; kind picks the task.
 */
public final class ViewRunnable implements Runnable, ColorCycle {
	public final int kind;
	public final View view;
	public boolean lit;

	public ViewRunnable(int kind, View view) {
		this.kind = kind;
		this.view = view;
	}

	@Override
	public void run() {
		switch (kind) {
			case 7:
				// Taps are taken again 500 ms after the view was disabled.
				view.setEnabled(true);
				break;
		}
	}

	@Override
	public int cycleColor() {
		switch (kind) {
			case 12:
				// The armed options button of the colour schemes flashes until restoreOptionsLabel
				// cancels message 6.
				lit = !lit;
				((TextView) view).setTextColor(lit ? Color.RED : ColorSchemeDialog.colorState.textAccent);
				return 500;
		}
		return 0;
	}
}
