package unnamed;

import java.util.concurrent.ScheduledFuture;

/** Stand-in for the Google ads SDK internals: only what the app's merged classes call. */
public final class ScheduledTimers {
    public boolean paused;
    public long firstRemaining, secondRemaining, firstDeadline, secondDeadline;
    public ScheduledFuture<?> firstFuture, secondFuture;
    public final Object clock = new Object();

    public void scheduleFirst(long delay) {
    }

    public void scheduleSecond(long delay) {
    }
}
