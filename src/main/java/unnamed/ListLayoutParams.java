package unnamed;

import android.view.ViewGroup;

/**
 * Library copy (RecyclerView's layout params): declared for TaggedDelegate.
 */
public class ListLayoutParams extends ViewGroup.MarginLayoutParams {
	public ListLayoutParams(int width, int height) {
		super(width, height);
	}
}
