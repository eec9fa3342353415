package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public interface StateListener {
	void onStateChanged(int activityState);
}
