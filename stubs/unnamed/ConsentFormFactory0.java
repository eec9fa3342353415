package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for Google's UMP consent form factory: never builds a form. */
public final class ConsentFormFactory0 {
    public final AtomicReference<Object> builderRef = new AtomicReference<>();
    public final AtomicReference<Object> componentsProvider = new AtomicReference<>();
    public final AtomicReference<Object> loadedForm = new AtomicReference<>();
    public final Executor executor = Runnable::run;
}
