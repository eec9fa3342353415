package unnamed;

import android.view.MotionEvent;

/**
 * Library copy (ads click tracking): declared for ViewTouchHandler's default branch.
 */
public final class ClickTracker {
	public final TouchData touchData = new TouchData();
	public final ClickData clickData = new ClickData();

	public static final class TouchData {
		public MotionEvent downEvent;
	}

	public static final class ClickData {
		public boolean clicked;
	}
}
