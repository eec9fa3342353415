package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class SerialRunner {
	public SerialRunner(ExecutorService delegate) {}
	public void execute(Runnable command) {}
}
