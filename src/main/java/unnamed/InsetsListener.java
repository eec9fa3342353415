package unnamed;

import android.view.View;

/**
 * Library copy (a window insets listener of TaggedDelegate): declared for TaggedDelegate.
 */
public interface InsetsListener {
	WindowInsetsData applyWindowInsets(View view, WindowInsetsData insets);
}
