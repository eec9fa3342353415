package unnamed;

import java.util.concurrent.Executor;

/** Stand-in for the Google ads SDK internals: only what the app's merged classes call. */
public final class TaskExecutor implements Executor {
    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
