/*
 * Holds two reusable MotionEvents together with a scheduled executor. One event is an ACTION_UP
 * and the other an ACTION_DOWN, both with zero time and coordinates.
 */
package unnamed;

import android.view.MotionEvent;

import java.util.concurrent.ScheduledExecutorService;

public final class TouchEvents {
    public MotionEvent downEvent;
    public final ScheduledExecutorService executor;
    public MotionEvent upEvent;

    public TouchEvents(final ScheduledExecutorService executor) {
        // MotionEvent.obtain draws from a pool, and actions 1 and 0 are ACTION_UP and ACTION_DOWN.
        this.upEvent = MotionEvent.obtain(0L, 0L, 1, 0.0f, 0.0f, 0);
        this.downEvent = MotionEvent.obtain(0L, 0L, 0, 0.0f, 0.0f, 0);
        this.executor = executor;
    }
}
