package unnamed;

import android.content.DialogInterface;

import com.braratro.calc.Calc;

/**
 * Single-choice lists of the result bar; kind 3 is the number of decimals of the seconds in the
 * degree form (rounding table entry 12).
 */
public final class ChoiceListener implements DialogInterface.OnClickListener {
	public final int kind;

	public ChoiceListener(int kind) {
		this.kind = kind;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (kind) {
			case 3:
				PreferenceStore.putInt(12, which);
				if (Calc.calcHost != null) Calc.calcHost.refresh(7);
				dialog.dismiss();
				return;
		}
	}
}
