package unnamed;

/**
 * Carries the rounding dialog to ClickDispatcher2(11), which opens the choice of rounding modes.
 */
public final class RoundingOptionClick {
	public final RoundingDialog dialog;

	public RoundingOptionClick(RoundingDialog dialog) {
		this.dialog = dialog;
	}
}
