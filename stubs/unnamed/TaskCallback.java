package unnamed;

/** Stand-in for Google's ads/UMP background task: does nothing. */
public final class TaskCallback implements Runnable {
    public TaskCallback(Object executor, int kind, Object target) {
    }

    @Override
    public void run() {
    }
}
