package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class JobState {
	public final Object lock = new Object();
	public boolean started;
	public PendingTask task;
}
