package unnamed;

import java.util.concurrent.Executor;

/** Library internal merged into UnitDbUtils: only the declaration its members compile against. */
public final class AdExecutors {
    public static ListeningExecutor background;
    public static Executor direct;
}
