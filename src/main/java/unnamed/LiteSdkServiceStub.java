package unnamed;

import android.os.IBinder;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class LiteSdkServiceStub {
	public static LiteSdkService asInterface(IBinder binder) { return null; }
}
