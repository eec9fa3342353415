/*
 * An immutable bundle of a JSONObject, a tag, a callback and a context.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonPayload {
    public final JSONObject json;
    public final d04 callback;
    public final String tag;
    public final gz2 context;

    public JsonPayload(gz2 context, JSONObject json, String tag, d04 callback) {
        this.context = context;
        this.json = json;
        this.tag = tag;
        this.callback = callback;
    }
}
