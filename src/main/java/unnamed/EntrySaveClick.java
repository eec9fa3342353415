package unnamed;

/**
 * The save button of an EntryDialog (ClickDispatcher2 kind 5).
 */
public final class EntrySaveClick {
	public final Object dialog;

	public EntrySaveClick(EntryDialog dialog) {
		this.dialog = dialog;
	}
}
