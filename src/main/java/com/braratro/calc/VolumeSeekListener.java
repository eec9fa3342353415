/*
 * Saves the chosen volume when the user lets go of a seek bar and plays a preview. Intermediate
 * progress changes are ignored, so only the final value is written.
 */
package com.braratro.calc;

import android.widget.SeekBar;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// commit writes the preference synchronously, so the new volume is stored before the sound
		// settings reload below.
		MyApp.preferences.edit().putInt("volume", seekBar.getProgress()).commit();
		// The volume is always saved, but playback is refreshed and previewed only while button
		// sounds are on.
		if (CalcButton.soundEnabled) {
			SoundPreference.updateVolume();
			SoundPreference.playPreview();
		}
	}
}
