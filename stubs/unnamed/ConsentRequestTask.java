package unnamed;

import android.app.Activity;

/** Stand-in for Google's UMP consent information update request: asks no server: it stores status 1 (consent not required) and reports success on the main thread. */
public final class ConsentRequestTask implements Runnable {
    public final ConnectionPool pool;
    public final Object success;

    public ConsentRequestTask(ConnectionPool pool, Activity activity, ConsentStatusCallback parameters, Object success, Object failure, int kind, boolean retry) {
        this.pool = pool;
        this.success = success;
    }

    @Override
    public void run() {
        ConsentStore store = (ConsentStore) ((CachedProvider) pool.consentInfo).get();
        store.storage.prefs.edit().putInt("consent_status", 1).apply();
        store.setRetryInProgress(false);
        if (success instanceof Runnable) {
            MainThread.handler.post((Runnable) success);
        }
    }
}
