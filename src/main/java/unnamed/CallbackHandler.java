package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * DisplayHelper's handler: a message runs the callback registered for its what, and is sent
 * again after the delay the callback returns.
 */
public final class CallbackHandler extends Handler {
	/**
	 * kind and async are not used: there is one kind, and messages are not asynchronous.
	 */
	public CallbackHandler(Looper looper, int kind, boolean async) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		unnamed.Callback callback = DisplayHelper.messageCallbacks[msg.what];
		if (callback != null) {
			int delay = callback.animateStep();
			if (delay > 0) sendEmptyMessageDelayed(msg.what, delay);
		}
	}
}
