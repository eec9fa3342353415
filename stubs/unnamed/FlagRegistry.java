package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Google ads SDK internals: every flag is off. */
public final class FlagRegistry {
    public static final FlagRegistry instance = new FlagRegistry();
    public final Map<Object, Object> values = new HashMap<>();

    private FlagRegistry() {
        values.put(Flags.persistWithListener, Boolean.FALSE);
        values.put(Flags.trackResponseCodes, Boolean.FALSE);
    }
}
