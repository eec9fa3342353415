package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for Google's UMP request-time log: keeps the request times. */
public final class RequestLog {
    public final AtomicReference<Object> timestamps = new AtomicReference<>(new ConcurrentLinkedQueue<Long>());
}
