package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class WallClock extends TimeSource {
	public WallClock(int kind) {}
}
