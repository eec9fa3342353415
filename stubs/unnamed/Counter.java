package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/** Stand-in for the Google ads SDK internals: only what the app's merged classes call. */
public final class Counter {
    public final AtomicLong value = new AtomicLong();

    public void setValue(long value) {
        this.value.set(value);
    }
}
