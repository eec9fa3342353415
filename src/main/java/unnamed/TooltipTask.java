package unnamed;

/**
 * Shows a TooltipPopup once its host view is laid out (kind 22).
 */
public final class TooltipTask implements Runnable {
	public final int kind;
	public final TooltipPopup popup;

	public TooltipTask(int kind, TooltipPopup popup) {
		this.kind = kind;
		this.popup = popup;
	}

	@Override
	public void run() {
		popup.show();
	}
}
