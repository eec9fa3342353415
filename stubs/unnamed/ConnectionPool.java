package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/** Stand-in for Google's UMP (consent) component holder: one per process; consent is not required here, no network is used. */
public final class ConnectionPool {
    private static ConnectionPool pool;

    /** Runs the consent tasks at once on the calling thread. */
    public final Object executor = (Executor) Runnable::run;
    public final Object context, history, appProvider, loader, infoProvider, formFactory, consentInfo;

    private ConnectionPool(Context context) {
        this.context = new Holder2(context.getApplicationContext());
        history = CachedProvider.of(new RequestLog());
        appProvider = CachedProvider.of(context.getApplicationContext());
        loader = new Provider2();
        infoProvider = CachedProvider.of(null);
        formFactory = CachedProvider.of(new ConsentFormFactory0());
        consentInfo = CachedProvider.of(new ConsentStore(this, context.getApplicationContext()));
    }

    public static synchronized ConnectionPool forActivity(Context context) {
        if (pool == null) {
            pool = new ConnectionPool(context);
        }
        return pool;
    }
}
