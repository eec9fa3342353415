package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class RuntimeBundle {
	public RuntimeBundle(WallClock wall, UptimeClock uptime, EventScheduler scheduler, UploadManager uploads, WorkInitializer initializer) {}
}
