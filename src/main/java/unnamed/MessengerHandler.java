package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.braratro.calc.ChoiceButton;
import com.braratro.calc.ChoiceButtonLayout;

/**
 * A handler for owner; kind picks what a message does.
 */
public final class MessengerHandler extends Handler {
	public final Object owner;
	public final int kind;

	public MessengerHandler(Object owner, Looper looper, int kind) {
		super(looper);
		this.owner = owner;
		this.kind = kind;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (kind) {
			case 2: {
				// The 40 ms scroll tick of the start button whose index is what.
				ChoiceButton button = ((ChoiceButtonLayout) owner).choiceButtons[msg.what];
				button.scrollScheduled = false;
				button.invalidate();
				break;
			}
			default:
				((MessageCallback) owner).handleMessage(msg);
		}
	}
}
