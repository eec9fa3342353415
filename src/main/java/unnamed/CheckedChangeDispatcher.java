package unnamed;

import android.widget.RadioGroup;

import com.braratro.calc.CalcDialogs$Field;
import com.braratro.calc.R;

/**
 * Radio group listeners by kind; 1: the constant/variable choice of the result saving dialog sets
 * the type whose titles the field suggests (6 constants, 7 variables).
 */
public final class CheckedChangeDispatcher implements RadioGroup.OnCheckedChangeListener {
	public final int kind;
	public final Object target;

	public CheckedChangeDispatcher(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (kind) {
			default:
				if (checkedId != -1) CalcDialogs$Field.contentId = checkedId == R.id.rb1 ? 6 : 7;
		}
	}
}
