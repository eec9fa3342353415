package unnamed;

import android.view.View;

import androidx.lifecycle.Observer;

import com.braratro.calc.FileEntry;
import com.braratro.calc.FileManager;
import com.braratro.calc.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Shows the import progress on the file manager's bar. Stage (index) 4 starts, with selected for
 * an unknown size, and 1 goes on; count is the percentage. 0 ends with the imported file, 2 with
 * an error. At the end the bar hides and the view model is let go.
 */
public final class ProgressObserver implements Observer<FileEntry> {
	public final FileManager manager;
	public final LinearProgressIndicator bar;

	public ProgressObserver(FileManager manager, LinearProgressIndicator bar) {
		this.manager = manager;
		this.bar = bar;
	}

	@Override
	public void onChanged(FileEntry entry) {
		if (entry == null) return;
		final LinearProgressIndicator bar = this.bar;
		if (entry.index == 4 || entry.index == 1) {
			// The bar may turn indeterminate only while it is hidden.
			if (entry.index == 4) bar.setIndeterminate(entry.selected);
			bar.setVisibility(View.VISIBLE);
			bar.setProgress(entry.count);
			return;
		}
		bar.setVisibility(View.GONE);
		final FileManager manager = this.manager;
		final FileManager.TaskViewModel model = manager.viewModel;
		model.liveData.removeObservers(manager);
		model.liveData.setValue(null);
		manager.viewModel = null;
		if (entry.index == 0) {
			// The file is listed only if its folder is still the one shown.
			if (entry.file.getParent().equals(manager.currentFolder.path)) manager.addEntry(entry.file);
			Messages.show(null, R.string.abc_action_mode_done);
		} else Messages.show(null, R.string.failed);
	}
}
