package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class PayloadCallback {
	public PayloadCallback(int kind, NoteSearchPanel owner) {}
}
