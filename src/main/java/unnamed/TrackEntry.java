package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class TrackEntry {
	public TrackEntry(int op, TrackGroupInfo group, int index, TrackParams params, int number, String a, String b) {}
}
