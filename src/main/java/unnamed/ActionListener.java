package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Editor actions of the input fields; kind picks the field and target is its owner.
 */
public final class ActionListener implements TextView.OnEditorActionListener {
	public final int kind;
	public final Object target;

	public ActionListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		switch (kind) {
		case 1: {
			// QuickAccessDialog field: the typed text goes into Calc and the slots are kept.
			final QuickAccessDialog slots = (QuickAccessDialog) target;
			final CharSequence typed = view.getText();
			if (typed.length() > 0 && com.braratro.calc.Calc.calcHost != null) {
				((com.braratro.calc.Calc) com.braratro.calc.Calc.calcHost.calc).insertText(typed.toString());
			}
			slots.saveQuickAccess();
			return true;
		}
		case 4: {
			// MemoryCells number field: done hides the keyboard; the number stays for the menu.
			com.braratro.calc.First.toggleKeyboard(view, false);
			return true;
		}
		case 3:
			((SearchHandler) target).run();
			return true;
		case 2: {
			// CellEditFragment field: done stores a changed number, as its save button does.
			final CellEditFragment editor = (CellEditFragment) target;
			final int status = editor.validateInput();
			if (status == 1) editor.saveRecord();
			else if (status == 2) Messages.show(null, com.braratro.calc.R.string.no_changes);
			return true;
		}
		case 5: {
			// Performer field: while a program asks for an argument, done hands it over like run.
			final com.braratro.calc.Performer performer = (com.braratro.calc.Performer) target;
			if (performer.inputMode > -2) return false;
			performer.onClick(performer.runButton);
			return true;
		}
		}
		return false;
	}
}
