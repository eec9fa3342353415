/*
 * Receives the outcome of an API call: a JSON result or an error message.
 */
package unnamed;

import org.json.JSONObject;

public interface ApiCallback {
    void onSuccess(JSONObject result);
    void onError(String error);
}
