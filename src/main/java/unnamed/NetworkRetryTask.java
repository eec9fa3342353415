/*
 * Retries a TaskRequest depending on connectivity. While holding the guard it first runs a
 * GuardTask on the store guard. It then processes the request at once if a network is connected,
 * or hands a RescheduleTask to the guard otherwise. A GuardException schedules the request again
 * through the store owner with the retry count raised by one, for example 2 to 3.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Objects;

public final class NetworkRetryTask implements Runnable
{
	public final int retryCount;
	public final TaskRequest request;
	public final TaskDispatcher taskState;
	public final Runnable onFinish;

	public NetworkRetryTask(final TaskDispatcher taskState,
									 final TaskRequest request,
									 final int retryCount,
									 final Runnable onFinish)
	{
		this.taskState = taskState;
		this.request = request;
		this.retryCount = retryCount;
		this.onFinish = onFinish;
	}

	@Override
	public final void run()
	{
		final TaskRequest request = this.request;
		final int retryCount = this.retryCount;
		final Runnable onFinish = this.onFinish;
		final TaskDispatcher taskState = this.taskState;
		final SyncGuard handler = (SyncGuard)taskState.guard;
		try
		{
			final SyncGuard storeGuard = (SyncGuard)taskState.storeGuard;
			Objects.requireNonNull(storeGuard);
			handler.runLocked(new GuardTask(storeGuard, 1));
			final ConnectivityManager connectivityManager = (ConnectivityManager)((Context)taskState.context).getSystemService(Context.CONNECTIVITY_SERVICE);
			// Null when there is no active network, which is handled like being offline.
			final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected())
				taskState.process(request, retryCount);
			else
				handler.runLocked(new RescheduleTask(taskState, request, retryCount));
		}
		catch (final GuardException ignored)
		{
			((StoreOwner)taskState.storeOwner).schedule(request, retryCount + 1, false);
		}
		finally
		{
			// Runs after processing, rescheduling or any exception, including a
			// NullPointerException from the store-guard check.
			onFinish.run();
		}
	}
}
