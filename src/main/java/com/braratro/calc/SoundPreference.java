/*
 * Preference for choosing a key-click sound and its volume, which also holds the static sound
 * state that plays it. applySoundSettings reads the stored "sound" index: 0 turns sound off, 1 to
 * 10 load a raw resource into a shared one-stream SoundPool, and 11 and above use an AudioManager
 * sound effect. Both paths set volumeScale and then call updateVolume, which turns the stored
 * "volume" setting into the play volume. playPreview reads this static state, so
 * applySoundSettings must run first to create soundPool or audioManager. A tap on the preference
 * opens SoundSelectorDialog, a single-choice list with a volume seek bar.
 */
package com.braratro.calc;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import unnamed.DataHolder;
import unnamed.DialogFragmentBase;
import unnamed.CalcUtils;
import unnamed.DialogParams;
import unnamed.HostActivity;
import unnamed.SoundLoadListener;
import unnamed.DisplayHelper;

public class SoundPreference extends IntegerListPreference {
	/**
	 * Left and right volume passed to both play calls; updateVolume recomputes it.
	 */
	public static float volume;
	/**
	 * Set before each updateVolume call: 0.3 on the SoundPool path and 0.7 on the sound-effect
	 * path.
	 */
	public static float volumeScale;
	public static AudioManager audioManager;
	public static int soundIndex;
	public static SoundPool soundPool;
	/**
	 * Either the id that SoundPool.load returned or an AudioManager effect-type constant,
	 * depending on soundIndex.
	 */
	public static int soundId;


	public SoundPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}



	public static void playPreview() {
		if (soundIndex < 11) {
			// Priority 1, no loop, normal rate.
			soundPool.play(soundId, volume, volume, 1, 0, 1.0f);
		} else {
			audioManager.playSoundEffect(soundId, volume);
		}
	}



	public static void applySoundSettings(boolean init) {
		soundIndex = MyApp.preferences.getInt("sound", 0);
		// Index 0 means no sound, so nothing is loaded and the rest of the static state keeps its
		// old values.
		CalcButton.soundEnabled = soundIndex != 0;
		if (CalcButton.soundEnabled) {
			if (soundIndex < 11) {
				// The pool is built once and reused, and it plays at most one stream at a time.
				if (soundPool == null) {
					final AudioAttributes audioAttrs = new AudioAttributes.Builder()
						.setUsage(AudioAttributes.USAGE_GAME)
						.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
						.build();
					soundPool = new SoundPool.Builder()
						.setAudioAttributes(audioAttrs)
						.setMaxStreams(1)
						.build();
				}
				// On init the previous sample is unloaded and a load listener is attached before
				// the new sample is loaded.
				if (init) {
					soundPool.unload(soundId);
					soundPool.setOnLoadCompleteListener(new SoundLoadListener());
				}
				// Indexes 1 to 9 map to c1 to c9, and the only remaining index below 11, which is
				// 10, falls through to c10.
				soundId = soundPool.load(MyApp.instance,
					soundIndex == 1 ? R.raw.c1 :
					soundIndex == 2 ? R.raw.c2 :
					soundIndex == 3 ? R.raw.c3 :
					soundIndex == 4 ? R.raw.c4 :
					soundIndex == 5 ? R.raw.c5 :
					soundIndex == 6 ? R.raw.c6 :
					soundIndex == 7 ? R.raw.c7 :
					soundIndex == 8 ? R.raw.c8 :
					soundIndex == 9 ? R.raw.c9 :
					R.raw.c10, 1);
				volumeScale = 0.3f;
				updateVolume();
			} else {
				// Index 11 gives effect 0 and any higher index gives 5; no loading is needed, so
				// on init the preview plays at once.
				soundId = soundIndex == 11 ? 0 : 5;
				volumeScale = 0.7f;
				updateVolume();
				if (init) playPreview();
			}
		}
	}



	public static void updateVolume() {
		volume = MyApp.preferences.getInt("volume", 50);
		if (audioManager == null) {
			audioManager = (AudioManager)MyApp.instance.getSystemService(Context.AUDIO_SERVICE);
		}
		float maxVolumeLevel = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
		// The formula reduces to volumeScale × 10 / max / 100 × volume. For example, scale 0.3,
		// max 10 and stored 50 give 0.15, while a max of 5 doubles that to 0.3.
		volume = ((volumeScale + volumeScale / 100.0f * ((10.0f - maxVolumeLevel) / maxVolumeLevel * 100.0f)) / 100.0f) * volume;
	}



	@Override
	public final void onClick() {
		// The int constructor skips the preferences read, so the stored index is set explicitly on
		// the next line.
		final SoundSelectorDialog dialog = new SoundSelectorDialog(0);
		dialog.selectedIndex = MyApp.preferences.getInt("sound", 0);
		dialog.items = getEntries();
		dialog.show(((HostActivity)getContext()).getSupportFragmentManager(), "sound");
	}



	public static class SoundSelectorDialog extends DialogFragmentBase {
		public int selectedIndex;
		public CharSequence[] items;


		/**
		 * A fragment that is recreated comes through this constructor, so the selection is read
		 * again from preferences and items come back from saved state.
		 */
		public SoundSelectorDialog() {
			selectedIndex = MyApp.preferences.getInt("sound", 0);
		}

		// Skips reading the stored selection; the caller sets it.
		public SoundSelectorDialog(int ignored) {}

		@Override
		public final void onSaveInstanceState(Bundle outState) {
			// Items cannot be passed through the no-arg constructor, so they are saved under key
			// "0" and read back in onCreateDialog.
			outState.putCharSequenceArray("0", items);
			super.onSaveInstanceState(outState);
		}

		@Override
		public final Dialog onCreateDialog(Bundle savedInstanceState) {
			if (savedInstanceState != null) {
				items = savedInstanceState.getCharSequenceArray("0");
			}
			final LinearLayout layout = (LinearLayout)getLayoutInflater().inflate(R.layout.sound_selector, null);
			final DataHolder builder = DisplayHelper.createCancelDialog(getContext());
			final DialogParams params = builder.params;
			params.title = params.context.getText(R.string.sound);
			params.view = layout;
			params.viewLayoutResId = 0;
			final AlertDialog dialog = builder.buildDialog();
			final ListView listView = layout.findViewById(android.R.id.list);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			// Taps on the list play no system click of their own.
			listView.setSoundEffectsEnabled(false);
			final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice);
			adapter.addAll(items);
			listView.setAdapter(adapter);
			// Checks the current choice and scrolls to it, so selectedIndex must be a valid row.
			listView.setItemChecked(selectedIndex, true);
			listView.smoothScrollToPosition(selectedIndex);
			// The cast requires the hosting activity to be AppSettings.
			final SoundPreference pref = (SoundPreference)((AppSettings)getActivity()).findPreferenceInScreen("behavior", "sound");
			listView.setOnItemClickListener(new SoundItemClickListener(this, pref));
			final SeekBar seekBar = layout.findViewById(R.id.seek);
			// Uses the same default of 50 as updateVolume.
			seekBar.setProgress(MyApp.preferences.getInt("volume", 50));
			seekBar.setOnSeekBarChangeListener(new VolumeSeekListener());
			return dialog;
		}
	}


}
