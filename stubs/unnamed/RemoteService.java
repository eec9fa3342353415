package unnamed;

import android.content.Context;

/** Stand-in for Google's ads remote service connection: never bound here. */
public final class RemoteService {
    public RemoteBinder binder;

    public void unbind(Context context) {
    }
}
