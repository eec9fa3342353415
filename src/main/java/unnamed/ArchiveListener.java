package unnamed;

import android.content.Intent;
import android.view.MenuItem;

import com.braratro.calc.Archive;

/**
 * Archive.actionHandler while a constant or variable entry is open in CellEditFragment.
 */
public final class ArchiveListener extends InputHandlerBase {
	public final CellEditFragment fragment;

	public ArchiveListener(CellEditFragment fragment, Archive archive) {
		super(archive, 0);
		this.fragment = fragment;
	}

	/**
	 * A changed value that parses as a number is stored on leaving; other text is refused.
	 */
	@Override
	public final boolean isInputEnabled() {
		return fragment.validateInput() == 1;
	}

	@Override
	public final void onCommitRequested() {
		fragment.saveRecord();
	}

	@Override
	public final void onTextCommitted(CharSequence text) {
		fragment.input.insertText(text, true);
	}

	@Override
	public final boolean supportsEditing() {
		return true;
	}

	/**
	 * A value handed back by Calc or History is put into the field.
	 */
	@Override
	public final void onActivityResult(Intent intent, int resultCode) {
		if (resultCode != 0 && intent != null) {
			String value = intent.getStringExtra("0");
			if (value != null) fragment.input.insertText(value, true);
		}
	}

	@Override
	public final void onMenuItemSelected(MenuItem item) {
		fragment.handleMenuItem(item);
	}
}
