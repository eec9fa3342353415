package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class ByteEncoding {
	public static ByteEncoding HEX;
	public ByteEncoding lowerCase() { return this; }
	public String encode(int length, byte[] bytes) { return null; }
}
