package unnamed;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class WidgetMeasurer {
	public void measure(LayoutWidget layout, WidgetMeasure measure) {}
}
