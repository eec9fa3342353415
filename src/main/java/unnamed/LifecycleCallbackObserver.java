/*
 * Ties a result callback registered under a key to a lifecycle. On start the callback and its
 * contract are stored in the registry's key map and any result that arrived while the observer was
 * not started is delivered. On stop the key's callback is removed from that map, and on destroy
 * the key is unregistered from the registry.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

public final class LifecycleCallbackObserver implements LifecycleListener {
    public final ResultHandler callback;
    public final String key;
    public final ResultContract launcher;
    public final ResultRegistry registry;

    public LifecycleCallbackObserver(ResultRegistry registry, String key, ResultHandler callback, ResultContract launcher) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.launcher = launcher;
    }

    @Override
    public final void onStateChanged(LifecycleSource source, LifecycleEvent event) {
        if (LifecycleEvent.ON_START.equals(event)) {
            HashMap launchers = this.registry.keyToCallback;
            Bundle savedState = this.registry.pendingResults;
            HashMap pending = this.registry.parsedPendingResults;
            String obj2 = this.key;
            // Registering first means results arriving from now on go straight to this callback.
            launchers.put(obj2, new RegisteredCallback(this.callback, launcher));

            String key = this.key;
            ResultHandler callback = this.callback;
            // An already parsed result is delivered and removed so it is not delivered twice; then
            // a raw result saved in the bundle is parsed by the contract and delivered, so both
            // can fire on one start.
            if (pending.containsKey(key)) {
                Object pendingResult = pending.get(key);
                pending.remove(key);
                callback.onResult(pendingResult);
            }
            ResultRecord access = (ResultRecord) savedState.getParcelable(key);
            if (access != null) {
                savedState.remove(key);
                int resultCode = access.resultCode;
                Intent data = access.data;
                callback.onResult(launcher.parseResult(resultCode, data));
            }
        }
        if (LifecycleEvent.ON_STOP.equals(event)) {
            this.registry.keyToCallback.remove(this.key);
            return;
        }
        if (LifecycleEvent.ON_DESTROY.equals(event)) {
            this.registry.unregister(this.key);
        }
    }
}
