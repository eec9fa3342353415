package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class TrackSink {
	public TrackWriter track(int id, int type) { return null; }
}
