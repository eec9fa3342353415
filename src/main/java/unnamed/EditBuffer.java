package unnamed;

import com.braratro.calc.Calc;

/**
 * Text and cursor of an expression window. Every edit goes through here: it changes the text,
 * keeps the window's history entry in step, lays the window out again and has the host work out
 * the live result.
 */
public final class EditBuffer {
	public final ExpressionView owner;
	public final StringBuilder text = new StringBuilder();
	public int cursor;
	public int length;
	// Equal to cursor while nothing is selected.
	public int selectionEnd;

	public EditBuffer(ExpressionView owner) {
		this.owner = owner;
	}

	public final String getText() {
		return text.toString();
	}

	/** Inserts at the cursor and puts the cursor after the insertion. */
	public final void insert(CharSequence value) {
		replace(value, cursor, cursor);
	}

	/** Inserts at the cursor and puts the cursor at newCursor. */
	public final void insert(int newCursor, CharSequence value) {
		text.insert(cursor, value);
		cursor = newCursor;
		changed();
	}

	public final void insertCharAt(char c, int position) {
		text.insert(position, c);
		if (cursor >= position) ++cursor;
		changed();
	}

	/** Deletes start..end; a cursor after it moves back by the deleted length. */
	public final void delete(int start, int end) {
		text.delete(start, end);
		if (cursor >= end) cursor -= end - start;
		else if (cursor > start) cursor = start;
		changed();
	}

	/** Replaces start..end and puts the cursor after the new text. */
	public final void replace(CharSequence value, int start, int end) {
		text.replace(start, end, value.toString());
		cursor = start + value.length();
		changed();
	}

	/**
	 * Deletes the character before the cursor, with a group separator in front of it. Returns
	 * false when there is nothing before the cursor.
	 */
	public final boolean backspace() {
		int end = cursor;
		if (end == 0) return false;
		int start = end - Character.charCount(Character.codePointBefore(text, end));
		if (start > 0 && text.charAt(start - 1) == NumberFormatDialog.groupSeparator) --start;
		replace("", start, end);
		return true;
	}

	/** Replaces the whole text and puts the cursor at its end. */
	public final void setText(CharSequence value) {
		final String s = value.toString();
		text.setLength(0);
		text.append(s);
		cursor = s.length();
		changed();
	}

	/** Puts an answer in place of the line, ready to go on with. */
	public final void setAnswer(CharSequence answer) {
		setText(answer);
	}

	/** Shows a stored line. With evaluate the host works out its result again. */
	public final void restore(CursorText entry, boolean evaluate) {
		text.setLength(0);
		text.append(entry.text);
		cursor = Math.min(entry.cursor, text.length());
		length = text.length();
		selectionEnd = cursor;
		layout();
		if (evaluate) evaluate();
	}

	public final void changed() {
		length = text.length();
		selectionEnd = cursor;
		final ExpressionView view = owner;
		if (view.hasHistory) {
			view.history.update(text, cursor);
		}
		layout();
		evaluate();
	}

	public final void layout() {
		final ExpressionView view = owner;
		// Before its first measure a window has no widths to lay out with; onSizeChanged does it.
		if (view.sizeChanged) {
			view.refreshLayout();
			view.moveCursor(cursor);
		}
		view.invalidate();
	}

	public final void evaluate() {
		final PurchaseState host = Calc.calcHost;
		if (host != null) host.evaluate(owner);
	}
}
