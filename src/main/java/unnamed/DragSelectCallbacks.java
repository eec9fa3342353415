package unnamed;

import android.view.View;

/** What DragSelectTouchListener asks of the owner of its list. */
public interface DragSelectCallbacks {
	boolean isSelectable(int position);

	void toggleSelection(int position);

	/** A long press released on the row where it started. */
	void onItemReleased(int position);

	/** A drag selection starts (true) or ends (false). */
	void setSelecting(boolean selecting);

	/** Whether taps toggle rows instead of opening them. */
	boolean isInSelectionMode();

	void onItemTapped(View view, int position, float x);
}
