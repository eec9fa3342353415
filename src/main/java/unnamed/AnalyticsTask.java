/*
 * Queued measurement-service work with two modes picked by the constructor: kind 0 asks the
 * service for user properties and hands them to a BundleCallback, and kind 1 logs an event Bundle
 * together with the task's inherited start times. Both constructors pass true to ServiceTask and
 * keep the MeasurementClient, so perform reads its service only when the task runs. onFailure
 * answers a kind 0 callback with null so it still receives a result.
 */
package unnamed;

import android.os.Bundle;

public final class AnalyticsTask extends ServiceTask {
    public final String eventName;
    /**
     * Holds the BundleCallback for kind 0 or the event Bundle for kind 1; perform and onFailure
     * cast it according to kind.
     */
    public final Object data;
    public final String origin;
    public final boolean flag;
    public final MeasurementClient owner;
    public final int kind;

    public AnalyticsTask(final MeasurementClient owner, final String eventName, final String origin, final boolean flag, final BundleCallback data) {
        super(owner, true);
        this.kind = 0;
        this.eventName = eventName;
        this.origin = origin;
        this.flag = flag;
        this.data = data;
        this.owner = owner;
    }

    @Override
    public final void perform() {
        switch (kind) {
            case 0: {
                final MeasurementService service = owner.service;
                NullChecks.check(service);
                service.getUserProperties(eventName, origin, flag, (BundleCallback) data);
                break;
            }
            case 1: {
                final long startTime = this.startTime;
                final long startElapsed = this.startElapsed;
                final MeasurementService service = owner.service;
                NullChecks.check(service);
                service.logEventWithElapsedTime(eventName, origin, (Bundle) data, flag, true, startTime, startElapsed);
                break;
            }
        }
    }

    public AnalyticsTask(final MeasurementClient owner, final String eventName, final String origin, final Bundle bundle, final boolean flag) {
        super(owner, true);
        this.kind = 1;
        this.eventName = eventName;
        this.origin = origin;
        this.data = bundle;
        this.flag = flag;
        this.owner = owner;
    }

    @Override
    public void onFailure() {
        switch (kind) {
            case 0: {
                ((BundleCallback) this.data).onResult(null);
                break;
            }
        }
    }
}
