/*
 * Client-side Binder proxy that marshals requests into Parcels from obtainRequest and sends them
 * through BinderProxyBase with fixed transaction codes.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RemoteProxy extends BinderProxyBase implements RemoteService {
    public RemoteProxy(final IBinder binder, final String descriptor, final int code) {
        super(binder, descriptor, code);
    }

    @Override
    public final RemoteHandle fetchHandle() {
        // Waits for a reply, turns the returned binder into a RemoteHandle and recycles the reply
        // Parcel only after reading it.
        final Parcel reply = this.transactForReply(this.obtainRequest(), 5);
        final RemoteHandle handle = RemoteHandleStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return handle;
    }

    @Override
    public final void submit(final WrappedObject object, final RemoteCallback callback) {
        final Parcel data = this.obtainRequest();
        ParcelUtil.writeBinder(data, object);
        ParcelUtil.writeBinder(data, callback);
        // One-way call: no reply is read, so submit returns without waiting for the remote side to
        // handle the two binders.
        this.transactOneWay(data, 4);
    }
}
