package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class ChildBucket {
	public ChildBucket(int bits) {}
	public int countOnesBefore(int index) { return 0; }
	public boolean get(int index) { return false; }
	public void insert(int index, boolean value) {}
	public boolean remove(int index) { return false; }
}
