/*
 * Thread factory whose kind picks the thread name: 0 keeps the default name, 1 uses the audio
 * track release name, and any other value uses the flag thread name. The shared default uses kind
 * 2.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public static final NamedThreadFactory DEFAULT_FACTORY = new NamedThreadFactory(2);
    public final int kind;

    public NamedThreadFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                return new Thread(runnable);
            case 1: {
                return new Thread(runnable, "ExoPlayer:AudioTrackReleaseThread");
            }
            default: {
                return new Thread(runnable, "ProcessStablePhenotypeFlag");
            }
        }
    }
}
