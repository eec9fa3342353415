package unnamed;

import android.util.JsonWriter;

import java.io.IOException;

/** Stand-in for the ads SDK's JSON-encodable request: the role. */
public interface HostCallback {
    void writeJson(JsonWriter writer) throws IOException;
}
