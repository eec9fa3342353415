/*
 * Wraps another ActionHandler. canHandle is passed through unchanged, while the future returned by
 * the delegate's startAction is passed through mapper with FutureChains.transform using
 * PolicyDefaults.DEFAULT.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class ListenableInterceptor implements ActionHandler
{

	public final ActionHandler delegate;
	public final FutureFunction mapper;

	public ListenableInterceptor(ActionHandler delegate, FutureFunction mapper)
	{
		this.delegate = delegate;
		this.mapper = mapper;
	}

	@Override
	public final ListenableFuture startAction(BufferEvent event, EventContext context)
	{
		return FutureChains.transform(
				delegate.startAction(event, context),
				mapper,
				PolicyDefaults.DEFAULT);
	}

	@Override
	public final boolean canHandle(BufferEvent event, EventContext context)
	{
		return delegate.canHandle(event, context);
	}
}
