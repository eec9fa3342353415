package unnamed;

/**
 * Widths shared by the two expression windows, set from the layout width by CalcLayout.
 */
public final class Metrics {
	public int leftMargin;
	public int rightEdge;
	public int halfSize;
	public int gap;
	public int width;
	public int innerWidth;
	public int innerSplit;
}
