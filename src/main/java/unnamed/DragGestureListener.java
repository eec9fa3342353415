package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gestures of a drag-select list: a single tap is reported to the touch listener, a long press on
 * a selectable row selects it and starts the drag selection.
 */
public final class DragGestureListener extends GestureDetector.SimpleOnGestureListener {
	public final DragSelectTouchListener listener;
	public final RecyclerView recyclerView;
	public final int kind;

	public DragGestureListener(DragSelectTouchListener listener, RecyclerView recyclerView, int kind) {
		this.listener = listener;
		this.recyclerView = recyclerView;
		this.kind = kind;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return true;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		final DragSelectTouchListener listener = this.listener;
		final View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
		if (child == null) return;
		final int position = recyclerView.getChildAdapterPosition(child);
		if (position == RecyclerView.NO_POSITION || !listener.callbacks.isSelectable(position)) return;
		child.performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
		listener.isSelecting = true;
		listener.startIndex = listener.lastIndex = position;
		listener.lastX = event.getX();
		listener.lastY = event.getY();
		listener.callbacks.setSelecting(true);
		listener.callbacks.toggleSelection(position);
	}
}
