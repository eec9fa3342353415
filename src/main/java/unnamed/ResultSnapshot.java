package unnamed;

/**
 * The result bar as it was when a history scroll started: its text, what kind of value it showed
 * (ResultView.pointerIndex) and the window then focused.
 */
public final class ResultSnapshot {
	public Object text;
	public int kind;
	public boolean focused;
}
