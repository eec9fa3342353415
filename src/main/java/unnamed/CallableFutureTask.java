/*
 * Adapts a Callable to a RunnableTask whose outcome goes to a ResultFuture. compute runs the
 * callable, then set or setException clears the future's runningTask link and completes the future
 * with the value, the failure or a cancellation.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class CallableFutureTask extends RunnableTask
{
	public final Callable callable;

	public final ResultFuture future;
	public final Executor executor;
	public final ResultFuture resultFuture;

	public CallableFutureTask(final ResultFuture future, final Callable callable, final Executor executor)
	{
		super(1);
		// future and resultFuture hold the same object.
		resultFuture = future;
		this.future = future;
		// Used as a null check: a missing executor throws NullPointerException here.
		executor.getClass();
		this.executor = executor;
		this.callable = callable;
	}

	@Override
	public final Object compute() throws Exception
	{
		return callable.call();
	}

	@Override
	public final String describe()
	{
		return callable.toString();
	}

	@Override
	public final boolean isDone()
	{
		return future.isDone();
	}

	@Override
	public final void set(final Object result)
	{
		future.runningTask = null;
		resultFuture.setResult(result);
	}

	@Override
	public final void setException(final Throwable error)
	{
		final ResultFuture future = this.future;
		future.runningTask = null;
		// An ExecutionException is unwrapped so the future fails with its cause; a
		// CancellationException cancels the future instead of recording a failure.
		if (error instanceof ExecutionException)
			future.setFailure(((ExecutionException)error).getCause());
		else if (error instanceof CancellationException)
			future.cancel(false);
		else
			future.setFailure(error);
	}
}
