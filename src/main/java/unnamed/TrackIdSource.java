package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class TrackIdSource {
	public int trackId;
	public String formatId;
	public void checkInitialized() {}
	public void generateNewId() {}
}
