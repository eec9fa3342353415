package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Kind 0: one step of the auto-scroll while a drag selection touches the list's edge. */
public final class DragRunnable implements Runnable {
	public final int kind;
	public final DragSelectTouchListener listener;

	public DragRunnable(int kind, DragSelectTouchListener listener) {
		this.kind = kind;
		this.listener = listener;
	}

	@Override
	public final void run() {
		final DragSelectTouchListener listener = this.listener;
		if (!listener.isAutoScrolling) return;
		final RecyclerView recyclerView = listener.recyclerView;
		recyclerView.scrollBy(0, listener.scrollSpeed);
		// Rows that scroll under the finger are selected as if dragged over.
		final View child = recyclerView.findChildViewUnder(listener.lastX, listener.lastY);
		if (child != null) {
			final int position = recyclerView.getChildAdapterPosition(child);
			if (position != RecyclerView.NO_POSITION && position != listener.lastIndex) listener.selectRange(position);
		}
		listener.handler.postDelayed(this, 16);
	}
}
