package unnamed;

/**
 * A Callback that cycles a colour, such as a flashing button text: each step is a cycleColor.
 */
public interface ColorCycle extends Callback {
	int cycleColor();

	@Override
	default int animateStep() {
		return cycleColor();
	}
}
