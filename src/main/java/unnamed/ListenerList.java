package unnamed;

import java.util.concurrent.Executor;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class ListenerList {
	public void add(Runnable listener, Executor executor) {}
}
