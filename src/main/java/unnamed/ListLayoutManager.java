package unnamed;

import android.view.View;

/**
 * Library copy (RecyclerView's layout manager helpers): declared for TaggedDelegate.
 */
public abstract class ListLayoutManager {
	public int width;

	public abstract int paddingRight();

	public abstract View childAt(int index);

	public abstract int childCount();

	public static int decoratedLeft(View view) {
		return view.getLeft();
	}

	public static int decoratedRight(View view) {
		return view.getRight();
	}
}
