/*
 * Turns a held source into an android Bundle, choosing by kind. Kind 0 casts the source to
 * BundleHolder and returns its saveState result. Every other kind casts it to BundleData and
 * pushes each wrapped value's current state, then each nested source's own bundle, through
 * putValue. The result is then built from the extras map as key-value pairs.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BundleProvider implements BundleSource {
    public final int kind;
    public final Object source;

    public BundleProvider(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Bundle toBundle() {
        switch (kind) {
            case 0:
                return ((BundleHolder) source).saveState();
            default:
                    BundleData data = (BundleData) source;
                  for (Map.Entry<String, ValueWrapper> e : MapUtils.unmodifiable((LinkedHashMap<String, ValueWrapper>) data.wrappedValues).entrySet()) {
      String key = e.getKey();
      ValueWrapper value = e.getValue();
      // Throws NullPointerException here if a map entry holds no wrapper.
      value.getClass();
      StateMarker nullMarker = FlowConstants.NULL_MARKER;
      Object current = ValueWrapper.STATE_UPDATER.get(value);
      // The marker stands for a null value.
      if (current == nullMarker) {
          current = null;
      }
      data.putValue(current, key);
    }
    // Nested sources are converted recursively, so a nested BundleProvider runs this same switch
    // for its own kind.
    for (Map.Entry<String, BundleSource> e : MapUtils.unmodifiable((LinkedHashMap<String, BundleSource>) data.bundleSources).entrySet()) {
      String key = e.getKey();
      data.putValue(e.getValue().toBundle(), key);
    }
    LinkedHashMap<String, Object> extras = (LinkedHashMap<String, Object>) data.extras;
    KeyValuePair[] pairs;
    // An empty extras map yields a zero-length pair array, so the factory still gets a valid,
    // empty argument list.
    if (extras.isEmpty()) {
        pairs = new KeyValuePair[0];
    } else {
        ArrayList<KeyValuePair> list = new ArrayList<>(extras.size());
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            list.add(new KeyValuePair(key, value));
        }
        pairs = list.toArray(new KeyValuePair[0]);
    }

    KeyValuePair[] args = Arrays.copyOf(pairs, pairs.length);
    Bundle result = BundleFactory.create(args);
    return result;

                }
    }
}
