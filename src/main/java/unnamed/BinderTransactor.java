/*
 * Concrete BinderProxyBase subclass that passes its binder, string and integer unchanged to the
 * base constructor.
 */
package unnamed;

import android.os.IBinder;

public final class BinderTransactor extends BinderProxyBase {
    public BinderTransactor(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
