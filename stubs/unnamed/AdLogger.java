package unnamed;

/** Stand-in for the Google ads SDK's deferred ping logger: keeps an executor that drops the jobs. */
public final class AdLogger {
    public final Executor2 executor = new Executor2();
}
