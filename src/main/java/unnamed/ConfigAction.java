package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class ConfigAction {
	public ConfigAction(int kind, SchedulingConfig config) {}
}
