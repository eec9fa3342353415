package unnamed;

import android.view.View;

/**
 * Library copy (RecyclerView's view bounds check callback): declared for TaggedDelegate.
 */
public interface BoundsCallback {
	int getRemainingSpace();

	int getViewStart(View view);

	View getChildAt(int index);

	int getChildCount();

	int getViewEnd(View view);
}
