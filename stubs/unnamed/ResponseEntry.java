package unnamed;

import org.json.JSONObject;

/** Stand-in for the Google ads SDK internals: only what the app's merged classes call. */
public final class ResponseEntry {
    public String key;
    public JSONObject json;
}
