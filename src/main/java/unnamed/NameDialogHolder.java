package unnamed;

/**
 * Carries the rename dialog to ClickDispatcher(12), which stores the name entered in it.
 */
public final class NameDialogHolder {
	public final RenameDialog dialog;

	public NameDialogHolder(RenameDialog dialog) {
		this.dialog = dialog;
	}
}
