package unnamed;

import java.util.HashMap;

/** Stand-in for the Google ads SDK internals: only what the app's merged classes call. */
public final class MapHandler {
    public void handle(HashMap values) {
    }
}
