package unnamed;

/**
 * One laid-out line of a BreakingTextView: its spans, width and baseline y.
 */
public final class Line {
	public int y;
	public float width;
	public int firstSpan;
	public int lastSpan;
	// Single-line ellipsis of TextWindow: the cut span and where the ellipsis goes.
	public int spanIndex;
	public float ellipsisX;
	public float ellipsisY;
}
