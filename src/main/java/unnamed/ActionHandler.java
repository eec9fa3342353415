/*
 * Checks whether a handler accepts a config pair, then starts its action as a future.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface ActionHandler {
    ListenableFuture startAction(MeasurementConfig measurementConfig, AdServingConfig adConfig);

    boolean canHandle(MeasurementConfig measurementConfig, AdServingConfig adConfig);
}
