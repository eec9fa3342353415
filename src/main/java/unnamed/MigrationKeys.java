package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class MigrationKeys {
	public static java.util.LinkedHashSet ALL;
}
