/*
 * Writes each bar position into the dialog's edited settings and resizes the preview to the size
 * those settings derive from it.
 */
package unnamed;

import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The text size bar of the notepad settings dialog; the preview shows the chosen size.
 */
public final class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {
	public final NotepadSettingsDialog dialog;
	public final TextView preview;

	public SeekChangeListener(NotepadSettingsDialog dialog, TextView preview) {
		this.dialog = dialog;
		this.preview = preview;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The dialog's editedSettings object is changed in place; no copy is made here.
		NoteSettings settings = dialog.editedSettings;
		settings.sizeProgress = progress;
		// Pixel units, so scaledSize is used as given.
		preview.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaledSize());
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
