package unnamed;

import android.view.View;

import com.braratro.calc.Performer;

/**
 * Long clicks by kind; 1: a long press on the run button of Performer stops a running program,
 * as the stop item of its menu does.
 */
public final class LongClickListener implements View.OnLongClickListener {
	public final int kind;
	public final Object target;

	public LongClickListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final boolean onLongClick(View view) {
		switch (kind) {
			default:
				Performer performer = (Performer) target;
				if (performer.inputMode >= 0) return false;
				OutputSender.command = 4;
				performer.output.append(DisplayHelper.resetAndAppendChar('\u274c').append('\n'));
				return true;
		}
	}
}
