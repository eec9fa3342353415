/*
 * Reports a named tracking event whose properties are given as a Map or as JSON.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public interface TrackingCallback {
    void onTrack(String eventName, Map properties);
    void onTrackJson(String eventName, JSONObject properties);
}
