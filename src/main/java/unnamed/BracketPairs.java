package unnamed;

import java.math.BigDecimal;

/**
 * Two small roles: as Calc.memorySlot it holds the active memory cell's text and number; as an
 * ExpressionView's bracketPairs it highlights the bracket at the caret and its partner.
 */
public final class BracketPairs {
	// memory slot
	public CharSequence text;
	public Object number;
	public boolean filled;

	// bracket highlighter: span indexes highlighted, two pairs at most
	public BreakingTextView view;
	public int[] pairs;
	public boolean highlighted;

	/** Takes a stored cell value; null or empty leaves the slot empty. */
	public final void set(String value) {
		if (value == null || value.isEmpty()) {
			text = null;
			number = null;
			filled = false;
			return;
		}
		text = value;
		try {
			number = new BigDecimal(value);
		} catch (NumberFormatException e) {
			number = BigDecimal.ZERO;
		}
		filled = true;
	}

	public final void highlightOpen(int index) {
		final SpanCursor[] spans = view.spans;
		int depth = 0;
		for (int i = index + 1; i <= view.lastSpanIndex; ++i) {
			final int kind = spans[i].kind;
			if (kind == 7) ++depth;
			else if (kind == 8 && depth-- == 0) {
				mark(index, i);
				return;
			}
		}
		mark(index, index);
	}

	public final void highlightClose(int index) {
		final SpanCursor[] spans = view.spans;
		int depth = 0;
		for (int i = index - 1; i >= 0; --i) {
			final int kind = spans[i].kind;
			if (kind == 8) ++depth;
			else if (kind == 7 && depth-- == 0) {
				mark(i, index);
				return;
			}
		}
		mark(index, index);
	}

	public final void mark(int open, int close) {
		final int[] p = pairs;
		// The first pair goes in slots 0 and 1, a second one beside it in 2 and 3.
		final int slot = highlighted ? 2 : 0;
		if (!highlighted) p[2] = p[3] = p[0] = p[1] = open;
		p[slot] = open;
		p[slot + 1] = close;
		highlighted = true;
		final int color = ColorSchemeDialog.colorState.accentColor;
		view.spans[open].color = color;
		view.spans[close].color = color;
	}
}
