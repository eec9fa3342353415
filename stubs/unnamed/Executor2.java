package unnamed;

/** Stand-in for the Google ads SDK's background executor: drops the jobs. */
public final class Executor2 {
    public void submit(Object task) {
    }
}
