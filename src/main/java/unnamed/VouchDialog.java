package unnamed;

/**
 * Another name of ConfirmDialog.
 */
public class VouchDialog extends ConfirmDialog {
	public VouchDialog() {}

	public VouchDialog(int pendingAction) {
		super(pendingAction);
	}
}
