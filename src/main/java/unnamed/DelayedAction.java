package unnamed;

import com.braratro.calc.Archive;
import com.braratro.calc.Calc;
import com.braratro.calc.First;
import com.braratro.calc.MeasureUnitView;

/**
 * Callbacks posted through DisplayHelper.postCallback; kind picks the action on target.
 */
public final class DelayedAction implements ColorCycle {
	public final int kind;
	public final Object target;

	public DelayedAction(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public int cycleColor() {
		switch (kind) {
			case 3:
				// Back still held 600 ms after the press: the long-press action of the archive.
				if (First.backPending) BackKeyHelper.onLongPress((Archive) target);
				return 0;
			case 5:
				if (First.backHeld) MemoryStore.onBackHeld((Calc) target);
				return 0;
			case 11:
				// The next scroll step of the unit name.
				return ((MeasureUnitView) target).getDelay();
		}
		return 0;
	}
}
