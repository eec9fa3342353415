/*
 * Holds what an audio-focus request needs: a focus-change listener, the handler it is tied to and
 * the audio attributes. On API 26 and later it also builds a platform focus request from them, and
 * below 26 that request stays null and the listener is wrapped together with the handler. Equality
 * and hashing use only the listener, handler and attributes, never the built request.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import java.util.Objects;

public final class AudioFocusRequester {
    public final Object focusRequest;
    public final AudioManager.OnAudioFocusChangeListener focusListener;
    public final Handler handler;
    public final AudioAttributesWrapper attributes;

    public AudioFocusRequester(FocusChangeListener focusListener, Handler handler, AudioAttributesWrapper attributes) {
        this.handler = handler;
        this.attributes = attributes;
        // Below API 26 there is no focus-request builder, so the listener is wrapped with the
        // handler instead.
        if (Build.VERSION.SDK_INT < 26) {
            this.focusListener = new HandlerFocusListener(focusListener, handler);
        } else {
            this.focusListener = focusListener;
        }
        // The builder is given the unwrapped listener and the handler directly.
        this.focusRequest = Build.VERSION.SDK_INT >= 26
                ? AudioCompat.finishBuilder(AudioCompat.prepareBuilder(AudioCompat.newFocusRequestBuilder().setAudioAttributes(attributes.toPlatform())).setOnAudioFocusChangeListener(focusListener, handler)).build()
                : null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioFocusRequester)) {
            return false;
        }
        AudioFocusRequester j = (AudioFocusRequester) obj;
        return Objects.equals(this.focusListener, j.focusListener) && Objects.equals(this.handler, j.handler) && Objects.equals(this.attributes, j.attributes);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(1, this.focusListener, this.handler, this.attributes, Boolean.FALSE);
    }
}
