package unnamed;

import android.view.View;

/**
 * Button clicks of the dialogs; target is the dialog and kind picks the button.
 */
public final class ButtonClickListener implements View.OnClickListener {
	public final Object target;
	public final int kind;

	public ButtonClickListener(Object target, int kind) {
		this.target = target;
		this.kind = kind;
	}

	@Override
	public void onClick(View view) {
		if (target instanceof NotepadSettingsDialog) {
			// NotepadSettingsDialog: 0 (OK) applies the settings to the open note, or makes them the
			// default when no note is open; 1 makes them the default of every note.
			final NotepadSettingsDialog dialog = (NotepadSettingsDialog) target;
			final NoteSettings edited = dialog.editedSettings;
			final NotepadFragment notepad = dialog.notebookFragment;
			final NoteSettings settings = kind == 0 && notepad != null ? notepad.settings : NotepadFragment.defaultSettings;
			settings.charCountMode = edited.charCountMode;
			settings.scrollMode = edited.scrollMode;
			settings.typefaceStyle = edited.typefaceStyle;
			settings.sizeProgress = edited.sizeProgress;
			settings.backupMode = edited.backupMode;
			final long packed = NoteSettings.pack(new StringBuilder("10000000").insert(1, edited.charCountMode).insert(2, edited.scrollMode)
					.insert(3, edited.typefaceStyle).insert(4, edited.sizeProgress).insert(5, edited.backupMode));
			if (settings == NotepadFragment.defaultSettings) {
				settings.packed = packed;
				com.braratro.calc.MyApp.preferences.edit().putLong("notepad_settings", packed).apply();
			}
			if (notepad != null) {
				final com.braratro.calc.NoteField field = notepad.noteField;
				if (settings != NotepadFragment.defaultSettings) DatabaseHolder.saveData(notepad.noteId, settings.pack(field));
				field.setUpAppearance(notepad.settings);
				field.showCharCount = notepad.settings.charCountMode == 1;
				notepad.toolbar.setTitle(field.showCharCount ? String.valueOf(field.getCharCount()) : notepad.title);
				// setScrollable acts only on a change: it would drop or nest the field otherwise.
				if ((field.getParent() instanceof android.widget.HorizontalScrollView) != (notepad.settings.scrollMode == 1)) notepad.setScrollable(notepad.settings.scrollMode == 1);
			}
			dialog.dismissInternal(false, false, false);
			return;
		}
		switch (kind) {
		case 0: {
			// ConstantsDialog title: back to the list of the current set.
			final ConstantsDialog constants = (ConstantsDialog) target;
			if (constants.mode != 0) constants.resetList(0);
			break;
		}
		case 1: {
			// ConstantsDialog "=": shows the values beside the names, or hides them again.
			final ConstantsDialog constants = (ConstantsDialog) target;
			if (constants.mode != 0 || constants.activeSet == null) break;
			if (constants.selecting = !constants.selecting) {
				constants.decorateItems();
			} else {
				constants.items.clear();
				constants.items.addAll(java.util.Arrays.asList(constants.activeSet[0]));
			}
			constants.adapter.notifyDataSetChanged();
			break;
		}
		case 2: {
			// ConstantsDialog action button: cancel.
			((ConstantsDialog) target).dismissInternal(false, false, false);
			break;
		}
		}
	}
}
