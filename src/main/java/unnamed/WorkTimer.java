package unnamed;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class WorkTimer {

    public static final String TAG = WorkLogger.tag("WorkTimer");

    // Lock should be used for both HashMaps.
    public final HashMap timeoutRunnables;
    public final HashMap listeners;
    public final Object lock;
    public final ScheduledExecutorService executor;

    /**
     * Created the {@link WorkTimer}.
     */
    public WorkTimer() {
        TimerThreadFactory threadFactory = new TimerThreadFactory();
        threadFactory.threadCount = 0;
        timeoutRunnables = new HashMap();
        listeners = new HashMap();
        lock = new Object();
        executor = Executors.newSingleThreadScheduledExecutor(threadFactory);
    }

    /**
     * Starts the internal timer.
     *
     * @param workSpecId The id to start the timer for.
     * @param listener   The listener stored for {@code workSpecId}.
     */
    public final void startTimer(String workSpecId, TimeLimitListener listener) {
        synchronized (lock) {
            WorkLogger.get().debug(TAG, "Starting timer for " + workSpecId);
            stopTimer(workSpecId);
            TimerTimeout timeout = new TimerTimeout(this, workSpecId);
            timeoutRunnables.put(workSpecId, timeout);
            listeners.put(workSpecId, listener);
            executor.schedule(timeout, 600000L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Notifies the internal timer to stop.
     *
     * @param workSpecId The {@code workSpecId} to stop tracking.
     */
    public final void stopTimer(String workSpecId) {
        synchronized (lock) {
            if (((TimerTimeout) timeoutRunnables.remove(workSpecId)) != null) {
                WorkLogger.get().debug(TAG, "Stopping timer for " + workSpecId);
                listeners.remove(workSpecId);
            }
        }
    }
}
