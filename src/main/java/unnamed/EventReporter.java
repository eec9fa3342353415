package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class EventReporter {
	public void report(Object report) {}
}
