/*
 * Base for a plugin tied to a StreamCache. It records the cache's context, a cache key built from
 * that context and the cache config's name, and a weak reference to the cache so the bridge does
 * not keep it alive. postEvent queues a BridgeEventTask on UrlUtils.handler, while sendEvent
 * passes a map to the cache's onTrack as onPrecacheEvent only while the cache still exists.
 * Subclasses implement handleCommand and start; both shouldHandle variants defer to handleCommand
 * and the status hooks do nothing by default.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public abstract class PluginBridge {
    public final String cacheKey;
    public final Context context;
    public final WeakReference ref;

    public PluginBridge(StreamCache streamCache) {
        Context context = streamCache.getContext();
        this.context = context;
        this.cacheKey = AppState.INSTANCE.services.buildCacheKey(context, streamCache.getConfig().name);
        this.ref = new WeakReference(streamCache);
    }

    public final void postEvent(String str, String str2, String str3, String str4) {
        UrlUtils.handler.post(new BridgeEventTask(this, str, str2, str3, str4, 1));
    }

    public final void sendEvent(HashMap hashMap) {
        // The weak reference is null once the cache has been collected, and the event is then
        // dropped.
        TrackingCallback streamCache = (StreamCache) this.ref.get();
        if (streamCache != null) {
            streamCache.onTrack("onPrecacheEvent", hashMap);
        }
    }

    public void onDispose() {
    }

    public void onError(int errorCode) {
    }

    public void onProgress(int progress) {
    }

    public void onStatus(int status) {
    }

    public void onLoaded(int size) {
    }

    public abstract boolean handleCommand(String str);

    public boolean shouldHandle(String url, String[] result) {
        return handleCommand(url);
    }

    public boolean shouldHandleWithParams(String url, String[] urlList, LoadRequest result) {
        return handleCommand(url);
    }

    public abstract void start();
}
