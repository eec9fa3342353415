package unnamed;

import java.util.regex.Pattern;

/** Stand-in for the Google ads SDK internals: only what the app's merged classes call. */
public final class ResponseTracker {
    public static final Pattern CODE_PATTERN = Pattern.compile("(\\d+)");
    public final ResponseState state = new ResponseState();
}
