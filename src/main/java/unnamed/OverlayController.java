/*
 * Collects ad session, config and video state and launches an overlay through OverlayLauncher with
 * an AdOverlayInfoParcel. The fields are typed Object because each constructor stores different
 * kinds of values in them. The ten-argument constructor supplies what showOverlay and getConfig
 * cast to. The Context, ServiceBinder and Intent constructor sets the handler source used by
 * postOnHandler. The no-argument constructor fills the fields with empty collections. Calling a
 * method whose casts do not match the constructor used throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.WeakHashMap;

public final class OverlayController implements OverlayApi {
    public final Object context;
    public final Object handlerProvider;
    public final Object activityHolder;
    public final Object config;
    public final Object adView;
    public final Object adInfo;
    public final Object videoConfig;
    public Object extras;
    public Object callback;
    public boolean hasVideo;

    public OverlayController() {
        context = new HashMap<>();
        handlerProvider = new HashMap<>();
        activityHolder = new HashMap<>();
        config = new HashSet<>();
        adView = new HashSet<>();
        adInfo = new HashSet<>();
        videoConfig = new HashMap<>();
        extras = new HashSet<>();
        callback = new WeakHashMap<>();
    }

    /**
     * postOnHandler depends on the handlerProvider built here from HandlerFactory(18). Here config
     * is the fixed string OverlayDisplayService.
     */
    public OverlayController(Context context, ServiceBinder serviceBinder, Intent intent) {
        adView = new ArrayList();
        this.context = context;
        this.activityHolder = serviceBinder;
        config = "OverlayDisplayService";
        adInfo = intent;
        handlerProvider = SupplierUtil.memoize(new HandlerFactory(18));
        videoConfig = new OverlayHandlerProvider(this);
    }

    public OverlayController(Context context, SessionStorage sessionStorage, ActivityHolder activityHolder, AdServingConfig adConfig, StreamCache streamCache, MeasurementState measurementState, boolean z, VideoConfig videoConfig, AdExtras adExtras, AdCallback adCallback) {
        this.context = context;
        this.handlerProvider = sessionStorage;
        this.activityHolder = activityHolder;
        this.config = adConfig;
        this.adView = streamCache;
        this.adInfo = measurementState;
        this.videoConfig = videoConfig;
        this.hasVideo = z;
        this.extras = adExtras;
        this.callback = adCallback;
    }

    @Override // unnamed.OverlayApi
    public final AdServingConfig getConfig() {
        return (AdServingConfig) this.config;
    }

    public final void postOnHandler(Runnable runnable) {
        // The runnable is not posted directly; it is wrapped in a RunnableTask with this
        // controller and code 26 first.
        Handler handler = (Handler) ((HandlerProvider) this.handlerProvider).get();
        handler.post(new RunnableTask(this, 26, runnable));
    }

    @Override // unnamed.OverlayApi
    public final void showOverlay(boolean z, Context context, OverlayListener overlayListener) {
        VideoConfig videoConfig = (VideoConfig) this.videoConfig;
        // The overlay target comes from the session unwrapped from activityHolder. The stream
        // cache is marked active before any option is computed.
        AdSession adSession = (AdSession) ObjectUtil.unwrap((ActivityHolder) this.activityHolder);
        StreamCache streamCache = (StreamCache) this.adView;
        streamCache.setActive(true);
        boolean hasVideo = this.hasVideo;
        boolean hasVolume = false;
        // Without video, ready and active stay false and the volume stays 0, and videoConfig is
        // never queried.
        boolean ready = hasVideo ? videoConfig.isReady(false) : false;
        DeviceUtil deviceUtil = AdRuntime.instance.deviceUtil;
        boolean deviceFlag = DeviceUtil.check((Context) this.context);
        boolean active;
        if (hasVideo) {
            boolean videoActive;
            // The flag is read while holding the videoConfig lock. With video, active mirrors this
            // flag and the volume comes from getVolume.
            synchronized (videoConfig) {
                videoActive = videoConfig.active;
            }
            if (!videoActive) {
                active = false;
                hasVolume = true;
            } else {
                hasVolume = true;
                active = hasVolume;
            }
        } else {
            active = hasVolume;
        }
        float volume = hasVolume ? videoConfig.getVolume() : 0.0F;
        AdServingConfig adConfig = (AdServingConfig) this.config;
        boolean closeFlag = adConfig.closeFlag;
        OverlayOptions options = new OverlayOptions(ready, deviceFlag, active, volume, z, closeFlag, false);
        // The listener is notified before the launch call, and the same listener is also put into
        // the parcel.
        if (overlayListener != null) {
            overlayListener.onShown();
        }
        Object creator = AdOverlayInfoParcel.CREATOR;
        OverlayTarget overlayTarget = (OverlayTarget) adSession.source.get();
        int orientation = adConfig.orientation;
        SessionStorage sessionStorage = (SessionStorage) this.handlerProvider;
        String url = adConfig.url;
        ResponseMeta meta = adConfig.meta;
        String secondary = meta.secondary;
        String primary = meta.primary;
        MeasurementState measurementState = (MeasurementState) this.adInfo;
        // Extras reach the parcel only when the config reports hasExtras; otherwise null is
        // passed.
        AdExtras adExtras = adConfig.hasExtras() ? (AdExtras) this.extras : null;
        String label = measurementState.label;
        String name = streamCache.getName();
        OverlayLauncher.launch(context, new AdOverlayInfoParcel(overlayTarget, streamCache, orientation, sessionStorage, url, options, secondary, primary, label, overlayListener, adExtras, name), true, (AdCallback) this.callback);
    }
}
