package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class UptimeClock extends TimeSource {
	public UptimeClock(int kind) {}
}
