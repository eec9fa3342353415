package unnamed;

/** Stand-in for Google's UMP form dispatcher: does nothing. */
public final class DispatchRunnable implements Runnable {
    public DispatchRunnable(int kind, Object target) {
    }

    @Override
    public void run() {
    }
}
