package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class ConfigCallback {
	public ConfigCallback(int kind, ConfigAction action) {}
}
