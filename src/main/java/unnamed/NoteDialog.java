package unnamed;

/**
 * Shows a note. newInstance gives the text-input dialog (PrefsFragment) for a note or title;
 * originalText and noteId belong to the archive note it edits.
 */
public class NoteDialog extends MessageDialog {
	public CharSequence originalText;
	public long noteId;

	public NoteDialog() {}

	public NoteDialog(String message) {
		this.message = message;
	}

	public static PrefsFragment newInstance(int lines, int check, int requestCode, String text) {
		return PrefsFragment.newInstance(lines, check, requestCode, text);
	}
}
