package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class LiteSdkService {
	public AdapterCreator getAdapterCreator() throws android.os.RemoteException { return null; }
}
