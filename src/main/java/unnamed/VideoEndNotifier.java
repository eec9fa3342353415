/*
 * Tells the owner's adapter video controller that the video ended. A missing adapter or
 * controller, or a RemoteException while fetching the controller, ends the call quietly.
 */
package unnamed;

import android.os.RemoteException;

public final class VideoEndNotifier
{
	public final VideoAdHost owner;

	public VideoEndNotifier(final VideoAdHost owner) { this.owner = owner; }

	public final void notifyVideoEnded()
	{
		final AdapterInfo adapter = owner.getAdapter();
		VideoControllerProxy videoController = null;

		if (adapter != null) try
		{
			videoController = adapter.getVideoController();
		}
		catch (final RemoteException ignored)
		{
		}

		if (videoController == null) return;

		try
		{
			videoController.onVideoEnd();
		}
		catch (final RemoteException remoteException)
		{
			// A failed onVideoEnd call is only logged, never rethrown.
			SdkLog.error("Unable to call onVideoEnd()", remoteException);
		}
	}
}
