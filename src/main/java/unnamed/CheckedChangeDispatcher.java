package unnamed;

import android.widget.RadioGroup;

import com.braratro.calc.CalcDialogs$Field;
import com.braratro.calc.R;

/**
 * Radio group listeners by kind; 0: the scroll mode of the notepad settings dialog (rb1 horizontal
 * scrolling, rb2 wrapped lines); 1: the constant/variable choice of the result saving dialog sets
 * the type whose titles the field suggests (6 constants, 7 variables).
 */
public class CheckedChangeDispatcher implements RadioGroup.OnCheckedChangeListener {
	public final int kind;
	public final Object target;

	public CheckedChangeDispatcher(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (kind) {
			case 0:
				((NotepadSettingsDialog) target).editedSettings.scrollMode = checkedId == R.id.rb1 ? 1 : 0;
				break;
			default:
				if (checkedId != -1) CalcDialogs$Field.contentId = checkedId == R.id.rb1 ? 6 : 7;
		}
	}
}
