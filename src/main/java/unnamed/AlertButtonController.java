package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

/**
 * Library copy (appcompat AlertController's button handling): declared for ClickDispatcher2 case 1.
 * The app's alert dialogs are androidx AlertDialogs, which handle their buttons themselves.
 */
public final class AlertButtonController {
	public Button positiveButton, negativeButton, neutralButton;
	public Message positiveMessage, negativeMessage, neutralMessage;
	public Handler handler;
	public DialogInterface dialog;
}
