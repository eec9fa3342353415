/*
 * Implements invoke by building a request with the inherited newRequest and handing it straight to
 * the inherited send.
 */
package unnamed;

import android.os.IBinder;

public final class BinderProxy extends BinderProxyBase implements RemoteService {
    public BinderProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }

    @Override
    public final void invoke() {
        send(newRequest());
    }
}
