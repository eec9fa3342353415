package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for Google's UMP ConsentInformation: the status is 1 (consent not required) once an update was requested. */
public final class ConsentStore {
    public final Object lock = new Object();
    public boolean requested;
    public boolean retryInProgress;
    public ConsentStatusCallback parameters;
    public final RequestLog tracker;
    public final ConnectionPool pool;
    public final FormHolder formHolder = new FormHolder();
    public final Storage storage;

    public ConsentStore(ConnectionPool pool, Context context) {
        this.pool = pool;
        tracker = (RequestLog) ((CachedProvider) pool.history).get();
        storage = new Storage(context.getSharedPreferences("consent", Context.MODE_PRIVATE));
    }

    /** 0 unknown, 1 not required, 2 required, 3 obtained. */
    public int getConsentStatus() {
        // Reads only the stored preference, default 0; nothing in this class writes it.
        return storage.prefs.getInt("consent_status", 0);
    }

    public boolean consentInfoUpdateHasBeenCalled() {
        synchronized (lock) {
            return requested;
        }
    }

    public void setRetryInProgress(boolean inProgress) {
        synchronized (lock) {
            retryInProgress = inProgress;
        }
    }

    public boolean retryRequestIsInProgress() {
        synchronized (lock) {
            return retryInProgress;
        }
    }

    /** The consent form, when one was loaded (never here). */
    public static final class FormHolder {
        public final AtomicReference<Object> formRef = new AtomicReference<>();
    }

    public static final class Storage {
        public final SharedPreferences prefs;

        public Storage(SharedPreferences prefs) {
            this.prefs = prefs;
        }
    }
}
