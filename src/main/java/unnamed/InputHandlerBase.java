package unnamed;

import android.content.Intent;
import android.view.MenuItem;

import com.braratro.calc.Archive;
import com.braratro.calc.MyApp;
import com.braratro.calc.R;

/**
 * Archive.actionHandler: what the open editor (program, constant/variable or note) does with the
 * keys, intents, focus changes, menu items and texts that reach the archive screen. The archive
 * asks the handler; each editor answers through the hooks below.
 */
public abstract class InputHandlerBase {
	/**
	 * The eight category names (types 1, 2, 6, 7, 10, 20, 21, 22), from the start preference
	 * "names" or else the string "names".
	 */
	public static CharSequence[] categoryNames = DisplayHelper.splitSemicolon(MyApp.startPrefs.getString("names", MyApp.instance.getString(R.string.names)), 8);

	public final Archive archive;
	public final int kind;

	public InputHandlerBase(Archive archive, int kind) {
		this.archive = archive;
		this.kind = kind;
	}

	/**
	 * An editor is open while the archive is in a mode other than 0.
	 */
	public final boolean isActive() {
		return archive.mode != 0;
	}

	public final void setActive(boolean active) {
		if (!active) close(true);
	}

	/**
	 * Leaves the editor: with save, its unsaved changes are stored first. The page under it is
	 * reloaded so the list shows the stored content.
	 */
	public final void close(boolean save) {
		Archive archive = this.archive;
		if (save && isInputEnabled()) onCommitRequested();
		archive.mode = 0;
		archive.rowId = 0;
		archive.getSupportFragmentManager().popBackStack();
		DatabaseHolder.loadPage(Archive.currentId);
		archive.updateTitle();
		archive.invalidateOptionsMenu();
	}

	public final boolean handleVolumeKey(int code) {
		return onKeyDown(code);
	}

	public final void handleIntent(Intent intent, int resultCode) {
		onActivityResult(intent, resultCode);
	}

	public final void handleFocusChange(boolean hasFocus) {
		onFocusChanged(hasFocus);
	}

	public final void handleContextItem(MenuItem item) {
		onMenuItemSelected(item);
	}

	public final void handleText(CharSequence text) {
		onTextCommitted(text);
	}

	/**
	 * True when the editor holds changes that are not stored yet.
	 */
	public boolean isInputEnabled() {
		return false;
	}

	public boolean onKeyDown(int keyCode) {
		return false;
	}

	public void onTextCommitted(CharSequence text) {
	}

	public boolean supportsEditing() {
		return false;
	}

	public void onActivityResult(Intent intent, int resultCode) {
	}

	public void onMenuItemSelected(MenuItem item) {
	}

	public void onFocusChanged(boolean hasFocus) {
	}

	public void onCommitRequested() {
	}
}
