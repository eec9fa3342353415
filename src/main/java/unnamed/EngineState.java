package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class EngineState {
	public final Object lock = new Object();
	public EventReporter reporter;
	public int status;
}
