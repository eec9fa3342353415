package unnamed;

import android.view.View;

import com.braratro.calc.FileManager;

/**
 * Work the file manager leaves for after a layout pass: kind 0 sets the list adapter, kind 1
 * scrolls the path to its end.
 */
public final class DeferredAction implements Runnable {
	public final FileManager manager;
	public final int kind;

	public DeferredAction(FileManager manager, int kind) {
		this.manager = manager;
		this.kind = kind;
	}

	@Override
	public final void run() {
		final FileManager manager = this.manager;
		if (kind == 0) manager.recyclerView.setAdapter(manager.adapter);
		else manager.scrollView.fullScroll(View.FOCUS_RIGHT);
	}
}
