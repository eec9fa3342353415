/*
 * Pairs an executor with dispatch of a typed JSON message.
 */
package unnamed;

import java.util.concurrent.Executor;

import org.json.JSONObject;

public abstract interface JsonMessageHandler {
   Executor getExecutor();

   boolean dispatch(String type, JSONObject json);
}
