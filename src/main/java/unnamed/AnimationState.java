package unnamed;

/**
 * Layout and animation values shared by a view and its helpers: the result bar's text columns
 * (margin, rightEdge, totalWidth, usableWidth) and the constants dialog's title flash (textColor,
 * duration, state).
 */
public final class AnimationState {
	public int margin, rightEdge, totalWidth, usableWidth;
	public int textColor, state;
	public long duration;
}
