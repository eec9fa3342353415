package unnamed;

import android.os.RemoteException;

/** Stand-in for the Google ads SDK internals: only what the app's merged classes call. */
public final class RequestChannel {
    public void send(Object payload) throws RemoteException {
    }
}
