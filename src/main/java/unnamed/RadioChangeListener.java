package unnamed;

import android.widget.RadioGroup;

import com.braratro.calc.R;

/**
 * Radio group listeners by kind; 0: the scroll mode of the notepad settings dialog (rb1 horizontal
 * scrolling, rb2 wrapped lines).
 */
public final class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {
	public final int kind;
	public final Object target;

	public RadioChangeListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (kind) {
			default:
				((NotepadSettingsDialog) target).editedSettings.scrollMode = checkedId == R.id.rb1 ? 1 : 0;
		}
	}
}
