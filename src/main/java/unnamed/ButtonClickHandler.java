package unnamed;

import android.content.DialogInterface;

/**
 * Dialog button clicks; kind picks the dialog.
 */
public final class ButtonClickHandler implements DialogInterface.OnClickListener {
	public final int kind;

	public ButtonClickHandler(int kind) {
		this.kind = kind;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (kind) {
		}
	}
}
