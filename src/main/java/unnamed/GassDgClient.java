/*
 * Connects to a remote service on its own HandlerThread as soon as it is constructed.
 * performRequest then sends a request carrying the app name, key and client version code, and puts
 * the parsed response into resultQueue. A suspended or failed connection puts an empty
 * GassResponse instead, so a consumer waiting on the queue gets a result. Each outcome reports a
 * metric code and the time elapsed since construction to the optional listener.
 */
package unnamed;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.HandlerThread;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

public final class GassDgClient implements ConnectionListener, ConnectionFailureListener {
    public final String appName;
    public final String apiKey;
    public final ClientInfo clientInfo;
    public final LinkedBlockingQueue resultQueue;
    public final MetricListener listener;
    public final HandlerThread workerThread;
    public final long startTime;
    public final GassServiceClient gmsClient;

    public GassDgClient(Context context, ClientInfo info, String appName, String apiKey, MetricListener listener) {
        this.appName = appName;
        this.clientInfo = info;
        this.apiKey = apiKey;
        this.listener = listener;
        // The thread must be started before the client is built, because its looper is passed to
        // the client.
        workerThread = new HandlerThread("GassDGClient");
        workerThread.start();
        startTime = System.currentTimeMillis();
        gmsClient = new GassServiceClient(context, workerThread.getLooper(), this, this, 19621000);
        // The queue exists before connect(), so callbacks arriving on the worker thread can put
        // into it.
        resultQueue = new LinkedBlockingQueue();
        gmsClient.connect();
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        try {
            reportMetric(4011, startTime, null);
            // The queue is unbounded, so put does not wait, and an interrupt is swallowed.
            resultQueue.put(new GassResponse());
        } catch (InterruptedException e) {
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionStatus status) {
        try {
            reportMetric(4012, startTime, null);
            resultQueue.put(new GassResponse());
        } catch (InterruptedException e) {
        }
    }

    @Override
    public final void performRequest() {
        long start = startTime;
        HandlerThread handlerThread = workerThread;
        RemoteServiceProxy service = null;
        try {
            // lets DeadObjectException be caught even where getService() does not declare it
            if (false) {
                throw (DeadObjectException) null;
            }
            // Either exception leaves service null, so the request, the metric and the queue put
            // are all skipped.
            service = (GassService) gmsClient.getService();
        } catch (IllegalStateException e) {
        } catch (DeadObjectException e2) {
        }
        if (service != null) {
            try {
                ClientInfo info = clientInfo;
                GassRequest request = new GassRequest(1, 1, info.versionCode, appName, apiKey);
                Parcel data = service.obtainRequest();
                ParcelUtil.writeTyped(data, request);
                // The request is sent as transaction code 3, and the reply is parsed with
                // GassResponse.CREATOR.
                Parcel reply = service.transactAndRead(data, 3);
                GassResponse response = (GassResponse) ParcelUtil.readTyped(reply, GassResponse.CREATOR);
                reply.recycle();
                reportMetric(5011, start, null);
                resultQueue.put(response);
            } catch (Throwable e) {
                // Any failure reports code 2010 with the wrapped cause, and nothing is queued.
                reportMetric(2010, start, new Exception(e));
            } finally {
                // Runs on success or failure, so the connection and the worker thread end after
                // this single request.
                disconnect();
                handlerThread.quit();
            }
        }
    }

    /**
     * Disconnects only when the client is connected or connecting.
     */
    public final void disconnect() {
        ServiceClient client = gmsClient;
        if (client != null) {
            if (client.isConnected() || client.isConnecting()) {
                client.disconnect();
            }
        }
    }

    /**
     * Elapsed time is measured from start, and with no listener nothing is reported.
     */
    public final void reportMetric(int code, long start, Exception exception) {
        if (listener != null) {
            listener.report(code, System.currentTimeMillis() - start, exception);
        }
    }
}
