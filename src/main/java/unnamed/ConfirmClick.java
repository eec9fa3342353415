package unnamed;

/**
 * The OK button of a ConfirmDialog (ClickDispatcher2 case 7).
 */
public final class ConfirmClick {
	public final ConfirmDialog dialog;

	public ConfirmClick(ConfirmDialog dialog) {
		this.dialog = dialog;
	}
}
