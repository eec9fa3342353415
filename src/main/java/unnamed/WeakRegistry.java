package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

// Synchronized map whose keys are held weakly
public abstract class WeakRegistry {
   /**
    * An entry drops out once its key is no longer strongly reachable. Iterating still needs a lock
    * on the map.
    */
   public static final Map cache = Collections.synchronizedMap(new WeakHashMap<Object, Object>());
}
