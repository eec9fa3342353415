package unnamed;

import android.os.RemoteException;

/** Stand-in for Google's ads remote binder: never bound here. */
public final class RemoteBinder {
    public void setCallback(Object callback) throws RemoteException {
    }
}
