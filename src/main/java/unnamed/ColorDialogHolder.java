package unnamed;

/**
 * Carries the colour editor to ClickDispatcher(11), which stores the colour entered in it.
 */
public final class ColorDialogHolder {
	public final ColorEditDialog dialog;

	public ColorDialogHolder(ColorEditDialog dialog) {
		this.dialog = dialog;
	}
}
