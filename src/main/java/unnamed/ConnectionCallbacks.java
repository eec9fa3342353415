/*
 * Connection callbacks that report progress to the host's state listener: starting sets CONNECTING
 * and returns true, and each later state is passed on unchanged.
 */
package unnamed;

import android.os.Bundle;

public final class ConnectionCallbacks extends BaseCallbacks {
    public final ClientHost host;

    public ConnectionCallbacks(ClientHost clientHost, int connectionState, Bundle bundle) {
        super(clientHost, connectionState, bundle);
        this.host = clientHost;
    }

    @Override
    public final boolean onStart() {
        this.host.stateListener.setState(ConnectionState.CONNECTING);
        return true;
    }

    @Override
    public final void onStateChanged(ConnectionState state) {
        this.host.stateListener.setState(state);
        System.currentTimeMillis();
    }
}
