package unnamed;

/**
 * One expression line with its cursor position, as kept in a window's history.
 */
public final class CursorText {
	public CharSequence text;
	public int cursor;

	public CursorText(CharSequence text, int cursor) {
		this.text = text;
		this.cursor = cursor;
	}
}
