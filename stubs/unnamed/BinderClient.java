package unnamed;

import android.os.DeadObjectException;

/** Stand-in for the Google ads SDK internals: only what the app's merged classes call. */
public class BinderClient {
    public Object getService() throws DeadObjectException {
        return null;
    }
}
