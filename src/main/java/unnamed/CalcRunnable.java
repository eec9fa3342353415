package unnamed;

import com.braratro.calc.Calc;

/**
 * Handler callback of Calc's message 19 (kind 4): the key tooltip closes after 3 s. The action
 * chosen by the long press still runs when the key is released.
 */
public final class CalcRunnable implements ColorCycle {
	public final int kind;
	public final Calc calc;

	public CalcRunnable(int kind, Calc calc) {
		this.kind = kind;
		this.calc = calc;
	}

	@Override
	public int cycleColor() {
		final TooltipPopup tooltip = calc.inputHolder;
		if (tooltip != null) tooltip.dismiss();
		return 0;
	}
}
