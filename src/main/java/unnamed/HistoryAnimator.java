package unnamed;

/** One frame of an animation run by a handler; returns the delay of the next frame, 0 to stop. */
public interface HistoryAnimator {
	int animateStep();
}
