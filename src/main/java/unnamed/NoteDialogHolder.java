package unnamed;

/**
 * The note dialog of ClickDispatcher kind 7.
 */
public final class NoteDialogHolder {
	public NoteDialog dialog;
}
