/*
 * Executor that hands work to the given executor service. Mode 0 first wraps each task in a
 * TaggedRunnable with tag 0, and any other mode passes the task through unchanged.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class WrappingExecutor implements Executor {
    public final int mode;
    public final Executor delegate;

    public WrappingExecutor(ExecutorService executorService, int i) {
        this.mode = i;
        this.delegate = executorService;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0: {
                TaggedRunnable taggedRunnable = new TaggedRunnable(0, runnable);
                this.delegate.execute(taggedRunnable);
                return;
            }
            default:
                this.delegate.execute(runnable);
                return;
        }
    }
}
