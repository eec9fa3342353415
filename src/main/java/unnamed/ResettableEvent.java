/*
 * A flag that threads can block on until it is set, guarded by the object's own monitor. signal
 * sets the flag and wakes all waiters, and reset clears it so the event can be reused. await waits
 * without limit, and awaitMillis waits up to a timeout. Both keep waiting when interrupted and
 * re-assert the interrupt status before returning, instead of throwing.
 */
package unnamed;

import android.os.SystemClock;

public final class ResettableEvent {
    public boolean signaled;

    public final boolean signal() {
        synchronized (this) {
            // Only the first signal after a reset notifies waiters and returns true.
            if (!this.signaled) {
                this.signaled = true;
                this.notifyAll();
                return true;
            }

            return false;
        }
    }

    public final synchronized void reset() {
        this.signaled = false;
    }

    public final synchronized void await() {
        boolean interrupted = false;

        // Looping on the flag covers spurious wakeups.
        while(!this.signaled) {
            try {
                this.wait();
            } catch (InterruptedException e) {
                // The interrupt is remembered and waiting goes on until the flag is set.
                interrupted = true;
            }
        }

        if (interrupted) {
            Thread.currentThread().interrupt();
        }

    }

    public final synchronized boolean awaitMillis(long timeMillis) {
        // A zero or negative timeout returns the current flag without waiting.
        if (timeMillis > 0L) {
            long startTime = SystemClock.elapsedRealtime();
            long endTime = startTime + timeMillis;
            // When start plus timeout overflows, the wait falls back to an unbounded await.
            if (endTime < startTime) {
                this.await();
            } else {
                boolean interrupted = false;

                // The remaining time is recomputed from the elapsed-realtime clock after each
                // wakeup, so an early wakeup waits only for what is left.
                for(; !this.signaled && startTime < endTime; startTime = SystemClock.elapsedRealtime()) {
                    long left = endTime - startTime;
                    try {
                        this.wait(left);
                    } catch (InterruptedException e) {
                        interrupted = true;
                    }
                }

                if (interrupted) {
                    Thread.currentThread().interrupt();
                }

            }
        }

        return this.signaled;
    }
}
