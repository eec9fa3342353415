package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class ListeningExecutor implements Executor {
	public void execute(Runnable task) {}
	public ListenableFuture submit(Runnable task) { return null; }
}
