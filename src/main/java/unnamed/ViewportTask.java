package unnamed;

import com.braratro.calc.NoteField;

/**
 * Posted to the note field once its text is set (kind 0): the cursor goes back to where it was (the
 * stored position, or the first change after a recreation), and from a fresh load on the next
 * change of the text is recorded.
 */
public final class ViewportTask implements Runnable {
	public final int kind;
	public final NoteField field;
	public final boolean changed;

	public ViewportTask(int kind, NoteField field, boolean changed) {
		this.kind = kind;
		this.field = field;
		this.changed = changed;
	}

	@Override
	public final void run() {
		NoteField field = this.field;
		int position = changed ? field.editStart : field.appearance.position;
		field.setSelection(Math.min(Math.max(position, 0), field.length()));
		if (!changed) field.textChangeHandled = false;
	}
}
