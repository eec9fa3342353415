/*
 * Abstract display listener that holds a Choreographer and a DisplayManager plus two volatile
 * nanosecond timestamps for subclasses; display additions and removals are ignored, while
 * onDisplayChanged, onStopListening and onVsyncFrame are left to subclasses.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;

public abstract class DisplayVsyncClock implements DisplayManager.DisplayListener {
    public final Choreographer choreographer;
    public final DisplayManager displayManager;
    /**
     * Volatile so a write made on one thread is seen by readers on another thread without locking.
     */
    public volatile long lastDisplayChangeNanos;
    public volatile long pendingSyncNanos;

    public DisplayVsyncClock(Choreographer choreographer, DisplayManager displayManager) {
        this.choreographer = choreographer;
        this.displayManager = displayManager;
        // Both timestamps start at Long.MIN_VALUE + 1 and keep that value until a subclass writes
        // them.
        this.lastDisplayChangeNanos = -9223372036854775807L;
        this.pendingSyncNanos = -9223372036854775807L;
    }

    @Override
    public final void onDisplayAdded(int i) {
    }

    @Override
    public final void onDisplayRemoved(int i) {
    }

    public abstract void onStopListening();

    public abstract void onVsyncFrame();
}
