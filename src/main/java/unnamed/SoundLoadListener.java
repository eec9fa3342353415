package unnamed;

import android.media.SoundPool;

import com.braratro.calc.SoundPreference;

/**
 * Plays the click sample once as soon as it is loaded, so a newly chosen sound is heard.
 */
public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
	@Override
	public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		// Status 0 means the sample loaded.
		if (status == 0 && sampleId == SoundPreference.soundId) SoundPreference.playPreview();
	}
}
