package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.braratro.calc.NoteField;
import com.braratro.calc.R;

import java.util.regex.Pattern;

/**
 * Clicks that act on a pair of fields, by kind; 1: the replace button of the notepad search panel
 * replaces every match of the first field with the second in the note, or in its selection. A
 * search text enclosed in slashes is a regular expression, whose replacement may name groups ($1).
 */
public final class PairClickDispatcher implements View.OnClickListener {
	public final NoteSearchPanel panel;
	public final EditText first, second;
	public final int kind;

	public PairClickDispatcher(NoteSearchPanel panel, EditText first, EditText second, int kind) {
		this.panel = panel;
		this.first = first;
		this.second = second;
		this.kind = kind;
	}

	@Override
	public final void onClick(View view) {
		String search = first.getText().toString();
		if (search.isEmpty()) return;
		NoteField field = (NoteField) panel.tertiary;
		Editable text = field.getText();
		int start = 0, end = text.length();
		if (field.hasSelection()) {
			start = Math.min(field.getSelectionStart(), field.getSelectionEnd());
			end = Math.max(field.getSelectionStart(), field.getSelectionEnd());
		}
		String part = text.subSequence(start, end).toString();
		String replacement = second.getText().toString();
		String result;
		if (search.length() > 2 && search.charAt(0) == '/' && search.charAt(search.length() - 1) == '/') {
			try {
				result = Pattern.compile(search.substring(1, search.length() - 1), Pattern.UNICODE_CASE).matcher(part).replaceAll(replacement);
			} catch (RuntimeException e) {
				Messages.show(null, R.string.error);
				return;
			}
		} else {
			result = part.replace(search, replacement);
		}
		if (result.equals(part)) {
			Messages.show(null, R.string.no_matches);
			return;
		}
		text.replace(start, end, result);
		Messages.show(null, R.string.abc_action_mode_done);
	}
}
