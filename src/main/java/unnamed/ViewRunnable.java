package unnamed;

import android.view.View;

/**
 * Tasks on a view, posted with postDelayed or through DisplayHelper's handler; kind picks the task.
 */
public final class ViewRunnable implements Runnable, ColorCycle {
	public final int kind;
	public final View view;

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
		}
		return 0;
	}
}
