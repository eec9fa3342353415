package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class WidgetMeasure {
	public int horizontalBehavior, verticalBehavior, horizontalDimension, verticalDimension, measuredBaseline, measuredHeight, measuredWidth;
	public boolean measureStrategy, measuredHasBaseline, measuredNeedsSolverPass;
}
