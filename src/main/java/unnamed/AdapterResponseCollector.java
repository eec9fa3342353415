/*
 * Keeps an ordered list of per-adapter response entries next to a map from adapter key to the same
 * entries, both wrapped as synchronized collections. addEntryAt creates entries from responses,
 * and updateEntry fills in latency and error as results arrive. replaceEntry swaps one entry for
 * several at the same position, and resetLaterEntries clears the results of every entry after the
 * current one. firstResponse holds the first response that updateEntry matched. selectedEntry is
 * set by updateEntry and resetLaterEntries, and resetLaterEntries also reads it as a fallback.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdapterResponseCollector {
    /**
     * List order is the display position that addEntryAt and replaceEntry insert into, while
     * entriesByKey gives lookup by the key from getAdapterKey.
     */
    public final List entries;
    public final Map entriesByKey;
    public ResponseConfig responseConfig = null;
    public AdapterResponse firstResponse = null;
    public AdapterResponseEntry selectedEntry = null;
    public final String name;

    public AdapterResponseCollector(String name) {
        this.entriesByKey = Collections.synchronizedMap(new HashMap());
        this.entries = Collections.synchronizedList(new ArrayList());
        this.name = name;
    }

    /**
     * The UNIQUE_ADAPTER_KEY flag picks the key: when it is true, the key is uniqueKey, so two
     * responses from one adapter get separate entries; when it is false, the key is adapterId.
     */
    public static String getAdapterKey(AdapterResponse response) {
        String unique_key = "";
        FlagKey flagKey = FlagRegistry.UNIQUE_ADAPTER_KEY;
        Boolean bool = (Boolean) FlagProvider.instance.flags.get(flagKey);
        if (bool.booleanValue()) {
            unique_key = response.uniqueKey;
        } else {
           unique_key = response.adapterId;
        }
        return unique_key;
    }

    /**
     * Removes the keyed entry and inserts the new responses at consecutive positions from its old
     * index, so they take its place in order. For example, [A,B,C] with B replaced by [X,Y] gives
     * index 1, then [A,C], then [A,X,C], then [A,X,Y,C]. An unknown key changes nothing.
     */
    public final synchronized void replaceEntry(String adapterKey, List<AdapterResponse> newResponses) {
        if (this.entriesByKey.containsKey(adapterKey)) {
            AdapterResponseEntry entry = (AdapterResponseEntry) this.entriesByKey.get(adapterKey);
            List<AdapterResponseEntry> entryList = this.entries;
            int entryIndex = entryList.indexOf(entry);
            try {
                entryList.remove(entryIndex);
            } catch (IndexOutOfBoundsException e) {
                AppState.instance.errorReporter.report("AdapterResponseInfoCollector.replaceAdapterResponseInfoEntry", e);
            }
            // The old key must leave the map before the inserts, because addEntryAt skips any key
            // already present, and a new response may share that key.
            this.entriesByKey.remove(adapterKey);
            for (AdapterResponse newResponse : newResponses) {
                this.addEntryAt(newResponse, entryIndex++);
            }
        }
    }

    /**
     * Finds the list position of the carried response's entry, falling back to the position of
     * selectedEntry; the position must be below the map's size. That entry becomes selected, and
     * each entry after it gets latency 0 and a null error. For example, with [A,B,C] and B
     * carried, index 1 selects B and resets C.
     */
    public final void resetLaterEntries(AdapterResponse carriedResponse) {
        AdapterResponseEntry currentEntry = null;
        String adapterKey = getAdapterKey(carriedResponse);
        Map<String, AdapterResponseEntry> entriesByKey = this.entriesByKey;
        int currentIndex = this.entries.indexOf(entriesByKey.get(adapterKey));
        if (currentIndex < 0 || currentIndex >= entriesByKey.size()) {
            currentIndex = this.entries.indexOf(this.selectedEntry);
        }
        if (currentIndex >= 0 && currentIndex < entriesByKey.size()) {
            currentEntry = (AdapterResponseEntry) this.entries.get(currentIndex);
            this.selectedEntry = currentEntry;
            currentIndex++;
            for (int i = currentIndex; i < this.entries.size(); i++) {
                AdapterResponseEntry element = (AdapterResponseEntry) this.entries.get(i);
                element.latencyMillis = 0L;
                element.error = null;
            }
        }
    }

    /**
     * A key that is already mapped is ignored, so duplicates never add a second entry. Each extra
     * in the JSON is copied into a Bundle as a string, and a key whose getString throws is
     * skipped. The entry starts with latency 0 and no error.
     */
    public final synchronized void addEntryAt(AdapterResponse response, int position) {
        Map<String, AdapterResponseEntry> entriesByKey = this.entriesByKey;
        String adapterKey = getAdapterKey(response);
        if (entriesByKey.containsKey(adapterKey)) {
            return;
        }
        Bundle responseExtras = new Bundle();
        JSONObject extraData = response.extras;
        Iterator<String> keys = extraData.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                responseExtras.putString(key, extraData.getString(key));
            } catch (JSONException ignored) {
            }
        }
        AdapterResponseEntry entry = new AdapterResponseEntry(response.adapterName, 0L, null, responseExtras, response.sourceName, response.sourceId, response.sourceInstanceName, response.sourceInstanceId);
        try {
            this.entries.add(position, entry);
        } catch (IndexOutOfBoundsException e) {
            AppState.instance.errorReporter.report("AdapterResponseInfoCollector.addAdapterResponseInfoEntryAtLocation", e);
        }
        this.entriesByKey.put(adapterKey, entry);
    }

    /**
     * Only responses with a known key are recorded. firstResponse is set once and kept after that.
     * When the TRACK_SELECTED_ENTRY flag is on and isLast is true, the updated entry also becomes
     * selectedEntry.
     */
    public final void updateEntry(AdapterResponse response, long latency, ResponseError error, boolean isLast) {
        String adapterKey = getAdapterKey(response);
        Map<String, AdapterResponseEntry> entriesByKey = this.entriesByKey;
   	if (entriesByKey.containsKey(adapterKey)) {
   		if (this.firstResponse == null) this.firstResponse = response;
   		AdapterResponseEntry entry = (AdapterResponseEntry) entriesByKey.get(adapterKey);
   		entry.latencyMillis = latency;
   		entry.error = error;
        FlagKey flagKey = FlagRegistry.TRACK_SELECTED_ENTRY;
        Boolean bool = (Boolean) FlagProvider.instance.flags.get(flagKey);
        if (bool.booleanValue() && isLast) {
   			this.selectedEntry = entry;
   		}
   	}
   }
}
