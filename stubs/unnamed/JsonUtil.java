package unnamed;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.Map;

/** Stand-in for the ads SDK's JSON helper: writes the map's entries as strings. */
public final class JsonUtil {
    public static void writeMap(JsonWriter writer, Map map) throws IOException {
        for (Object entry : map.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            writer.name(String.valueOf(e.getKey())).value(String.valueOf(e.getValue()));
        }
    }
}
