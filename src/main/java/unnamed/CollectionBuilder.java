package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class CollectionBuilder {
	public static int expandedCapacity(int oldCapacity, int minCapacity) { return 0; }
}
