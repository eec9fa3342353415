/*
 * Reflective task that carries a view's stamp. The constructor records the stamp from ViewState.
 * execute passes it to the resolved static method and writes the returned value as the timestamp
 * of the builder's SignalMessage. With no ViewState, execute does nothing.
 */
package unnamed;

import android.view.View;

import java.lang.ref.Reference;
import java.lang.reflect.InvocationTargetException;

public final class ViewRefreshTask extends ReflectiveTask
{
	public long lastStamp;
	public final ViewState viewState;

	public ViewRefreshTask(final TaskEnvironment nativeObjectManager, final SignalRecord dataRepository, final int viewAddress, final ViewState viewState)
	{
		// The two strings and 53 are passed unchanged to ReflectiveTask.
		super(
				nativeObjectManager,
				"CX4J+2yEJ2HtJzNjBSAFoPZxV3S124qFqsrwrEik3kHdsHRX3oIIB4d/zi0EQ0fu",
				"gfLiyhD2OvLSOj6bwf+kcmK11rwQ90aeBshxHD6xXgk=",
				dataRepository,
				viewAddress,
				53
		);

		this.viewState = viewState;
		if (viewState != null)
		{
			// A stamp of -2 or lower whose view is gone is marked as -3
			if (viewState.stamp <= -2)
			{
				final Reference reference = viewState.viewReference;
				final View view = reference == null ? null : (View)reference.get();
				if (view == null)
					viewState.stamp = -3;
			}
			// Captured once, after the possible change to -3, so later changes to viewState.stamp
			// do not reach execute.
			lastStamp = viewState.stamp;
		}
	}

	@Override
	public final void execute() throws IllegalAccessException, InvocationTargetException
	{
		if (viewState != null)
		{
			// Pass the stamp through the reflected method and store the result
			final long nextStamp = (long)method.invoke(null, lastStamp);
			final MessageBuilder nativeData = builder;
			nativeData.ensureMutable();
			((SignalMessage)nativeData.instance).setTimestamp(nextStamp);
		}
	}
}
