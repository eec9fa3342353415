package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class JobRunnable implements Runnable {
	public void run() {}
	public JobRunnable(NoteSearchPanel owner, PendingTask task, TaskOptions options, SettableResult result, int kind, boolean flag) {}
}
