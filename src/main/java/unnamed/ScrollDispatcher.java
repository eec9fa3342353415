package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.braratro.calc.Archive;

/**
 * Scroll listeners by kind; 0: scrolling the archive list ends the inline deletion of a row.
 */
public final class ScrollDispatcher extends RecyclerView.OnScrollListener {
	public final int kind;
	public final Object target;

	public ScrollDispatcher(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		switch (kind) {
			default:
				if (dy != 0) ((Archive) target).endEditing();
		}
	}
}
