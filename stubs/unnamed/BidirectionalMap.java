package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Google ads SDK internals: only what the app's merged classes call. */
public final class BidirectionalMap {
    public final Map jsonHandlers = new HashMap(), mapHandlers = new HashMap();
}
