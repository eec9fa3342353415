package unnamed;

import android.os.Message;

/**
 * Receives the messages of a MessengerHandler.
 */
public interface MessageCallback {
	void handleMessage(Message msg);
}
