package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class WidgetContainer {
	public int minHeight, minWidth;
	public static Object layout() { return null; }
	public void setHeight(int height) {}
	public void setWidth(int width) {}
}
