package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.braratro.calc.First;
import com.braratro.calc.NoteField;

/**
 * Runnables by kind; 10: the faded-out notepad search panel leaves its parent, 17: the delayed
 * keyboard show of the note field.
 */
public final class PostedAction implements Runnable {
	public final int kind;
	public final Object target;

	public PostedAction(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 10:
				View panel = (View) target;
				((ViewGroup) panel.getParent()).removeView(panel);
				return;
			default:
				NoteField field = (NoteField) target;
				field.pendingShow = false;
				First.toggleKeyboard(field, true);
		}
	}
}
