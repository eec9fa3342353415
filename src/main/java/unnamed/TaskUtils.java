package unnamed;

import java.util.concurrent.Executor;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class TaskUtils {
	public static Object callAsync(ContextTask task, Executor executor) { return null; }
}
