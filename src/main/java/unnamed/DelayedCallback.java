package unnamed;

/**
 * Handler callback of an expression window's scale message (kind 7): one step of the animated
 * text size. updateTextSize posts the next step while the size is still on its way.
 */
public final class DelayedCallback implements ColorCycle {
	public final int kind;
	public final ExpressionView view;

	public DelayedCallback(int kind, ExpressionView view) {
		this.kind = kind;
		this.view = view;
	}

	@Override
	public int cycleColor() {
		final ExpressionView v = view;
		if (v.scaleDirection == 0) return 0;
		v.setCurrentSize(v.targetTextSize);
		v.currentTextSize = v.targetTextSize;
		v.measureSegments();
		if (v.scaleDirection == 1) v.scaleDirection = 0;
		v.refreshLayout();
		return 0;
	}
}
