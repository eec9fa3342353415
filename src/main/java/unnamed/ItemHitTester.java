package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Finds the row of a RecyclerView under a touch; the row and its position stay in the fields. */
public final class ItemHitTester {
	public RecyclerView recyclerView;
	public int position;
	public View itemView;

	public final boolean hitTest(MotionEvent event) {
		final View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
		if (child == null) return false;
		itemView = child;
		position = recyclerView.getChildAdapterPosition(child);
		return position != RecyclerView.NO_POSITION;
	}
}
