package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Anything that can supply the CoroutineContext it runs in.
 */
public interface ContextProvider2 {
  CoroutineContext getContext();
}
