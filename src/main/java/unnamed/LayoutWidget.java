package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class LayoutWidget {
	public int baselineDistance;
	public int[] dimensionBehaviors, resolvedMatchConstraintDefault;
	public float dimensionRatio;
	public boolean hasBaseline;
	public int getHeight() { return 0; }
	public int getWidth() { return 0; }
	public void setHeight(int height) {}
	public void setWidth(int width) {}
}
