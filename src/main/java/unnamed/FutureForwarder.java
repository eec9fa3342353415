package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class FutureForwarder implements Runnable {
	public void run() {}
	public FutureForwarder(SettableResult result, ListenableFuture future, int kind, boolean flag) {}
}
