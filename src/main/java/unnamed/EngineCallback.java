package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public interface EngineCallback {
	void onEngineLoadFailed();
	Object getFallback();
}
