package unnamed;

/**
 * Text size of a display with the line height and ascent derived from it.
 */
public final class TextMetrics {
	public float textSize;
	public int lineHeight;
	public int ascent;
	// Baseline that centres one line in a cell, as the result bar draws it.
	public int baselineOffset;

	/** Sets the line height and derives the text size and ascent that fill it. */
	public final void setLineHeight(int height) {
		lineHeight = height;
		textSize = (int) (height * 0.85416f);
		ascent = Math.round(height / 1.24f);
	}

	/** Sizes the text for a key cell of the given height. */
	public final void setCellSize(int cellSize) {
		setLineHeight(cellSize);
		baselineOffset = ascent;
	}
}
