/*
 * Remote flag proxy. isEnabled sends transaction code 7 with a new data parcel, reads one int
 * reply, treats any nonzero value as true and recycles the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class BinderProxy2 extends BinderProxyBase implements RemoteFlagService {

  public BinderProxy2(IBinder binder, String descriptor, int code) {
    super(binder, descriptor, code);
  }

  public final boolean isEnabled() throws RemoteException {
    Parcel parcel = transactAndRead(obtainData(), 7);
    int marker = ParcelWriter.initMarker;
    boolean bool = parcel.readInt() != 0;
    parcel.recycle();
    return bool;
  }

}
