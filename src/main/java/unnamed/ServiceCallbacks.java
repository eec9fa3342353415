/*
 * Binder interface with one call registering a listener for a fragment handle.
 */
package unnamed;

import android.os.IInterface;

public interface ServiceCallbacks extends IInterface {
    void registerListener(FragmentHandle fragmentHandle, ServiceListener listener, RequestMetadata metadata);
}
