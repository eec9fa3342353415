/*
 * Single Executor that posts each command to a Handler on the main looper, so commands run later
 * on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor
{
	INSTANCE;

	public static final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public final void execute(final Runnable command)
	{
		handler.post(command);
	}
}
