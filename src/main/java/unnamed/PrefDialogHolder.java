package unnamed;

/**
 * Carries the text input dialog to ClickDispatcher(8), which checks and hands on its text.
 */
public final class PrefDialogHolder {
	public final PrefsFragment dialog;

	public PrefDialogHolder(PrefsFragment dialog) {
		this.dialog = dialog;
	}
}
