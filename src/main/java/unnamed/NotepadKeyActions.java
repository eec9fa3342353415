package unnamed;

import android.view.KeyEvent;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import com.braratro.calc.Archive;
import com.braratro.calc.NoteField;
import com.braratro.calc.Performer;
import com.braratro.calc.R;

/**
 * Archive.actionHandler while a notebook entry is open: the notepad menu (ViewKey kind 1), the
 * volume keys moving the cursor, texts and values handed in from other screens, and saving on
 * leaving.
 */
public final class NotepadKeyActions extends InputHandlerBase {
	public final NotepadFragment notepad;

	public NotepadKeyActions(NotepadFragment notepad, Archive archive) {
		super(archive, 10);
		this.notepad = notepad;
		archive.addMenuProvider(new ViewKey(1, this), notepad);
	}

	@Override
	public final boolean isInputEnabled() {
		return notepad.hasChanges();
	}

	@Override
	public final void onCommitRequested() {
		notepad.saveNote(true);
	}

	@Override
	public final boolean supportsEditing() {
		return true;
	}

	@Override
	public final boolean onKeyDown(int keyCode) {
		if (!Performer.volumeButtonsEnabled) return false;
		NoteField field = notepad.noteField;
		int end = field.getSelectionEnd();
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (end > 0) field.setSelection(end - 1);
		} else if (end < field.length()) {
			field.setSelection(end + 1);
		}
		return true;
	}

	/**
	 * A text from another dialog (a constant, a list) goes in at the cursor.
	 */
	@Override
	public final void onTextCommitted(CharSequence text) {
		NoteField field = notepad.noteField;
		field.getText().replace(Math.min(field.getSelectionStart(), field.getSelectionEnd()), Math.max(field.getSelectionStart(), field.getSelectionEnd()), text);
	}

	@Override
	public final void onActivityResult(Intent intent, int resultCode) {
		if (resultCode != 0 && intent != null && intent.getStringExtra("0") != null) onTextCommitted(intent.getStringExtra("0"));
	}

	/**
	 * 1 save, 2 find and replace, 3 change case, 4 note list, 5 keep the current text as a backup,
	 * 6 settings.
	 */
	@Override
	public final void onMenuItemSelected(MenuItem item) {
		NotepadFragment notepad = this.notepad;
		switch (item.getItemId()) {
			case 1:
				notepad.saveNote(true);
				break;
			case 2:
				if (!notepad.modified) new NoteSearchPanel(notepad);
				break;
			case 3:
				new AlertDialog.Builder(archive)
						.setTitle(R.string.change_case)
						.setItems(R.array.text_cases, new DialogActionListener(1, archive))
						.show();
				break;
			case 4:
				NotepadFragment.showNoteList(archive);
				break;
			case 5:
				notepad.saveNote(false);
				break;
			case 6:
				new NotepadSettingsDialog().show(archive.getSupportFragmentManager(), "notepad_settings");
				break;
		}
	}
}
