package unnamed;

import android.view.View;
import android.widget.CheckedTextView;

/**
 * The check boxes of the notepad settings dialog: kind 0 the character count, 1 the backups.
 */
public final class ToggleClickListener implements View.OnClickListener {
	public final NotepadSettingsDialog dialog;
	public final CheckedTextView view;
	public final int kind;

	public ToggleClickListener(NotepadSettingsDialog dialog, CheckedTextView view, int kind) {
		this.dialog = dialog;
		this.view = view;
		this.kind = kind;
	}

	@Override
	public final void onClick(View v) {
		view.toggle();
		int value = view.isChecked() ? 1 : 0;
		if (kind == 0) dialog.editedSettings.charCountMode = value;
		else dialog.editedSettings.backupMode = value;
	}
}
