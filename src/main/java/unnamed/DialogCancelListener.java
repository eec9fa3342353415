package unnamed;

import android.content.DialogInterface;

/**
 * Cancel of a dialog. Kind 0, ConstantsDialog: stops the flash of its delete-mode title.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
	public final int kind;
	public final Object target;

	public DialogCancelListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		switch (kind) {
			case 0:
				DisplayHelper.cancelMessage(6);
				break;
		}
	}
}
