/*
 * Callback contract for recording a typed, named event with Bundle parameters and a millisecond
 * timestamp.
 */
package unnamed;

import android.os.Bundle;

public interface EventLogger {
    void logEvent(String type, String name, Bundle params, long timestampMs);
}
