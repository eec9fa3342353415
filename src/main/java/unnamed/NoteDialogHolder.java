package unnamed;

/**
 * The note dialog of ClickDispatcher kind 7.
 */
public final class NoteDialogHolder {
	public final NoteDialog dialog;

	public NoteDialogHolder(NoteDialog dialog) {
		this.dialog = dialog;
	}
}
