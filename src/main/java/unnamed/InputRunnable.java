package unnamed;

import com.braratro.calc.First;
import com.braratro.calc.Input;

/**
 * Tasks the Input field posts to itself: kind 0 brings the keyboard back after a recreation that had
 * it open, kind 1 puts the cursor back at the restored offset.
 */
public final class InputRunnable implements Runnable {
	public final Input input;
	public final int kind;

	public InputRunnable(Input input, int kind) {
		this.input = input;
		this.kind = kind;
	}

	@Override
	public final void run() {
		Input input = this.input;
		switch (kind) {
			case 0:
				input.pendingScroll = false;
				First.toggleKeyboard(input, true);
				return;
			default:
				input.setSelection(Math.min(input.insertOffset, input.length()));
		}
	}
}
