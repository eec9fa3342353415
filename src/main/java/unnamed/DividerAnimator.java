package unnamed;

import com.braratro.calc.WindowsLayout;

/**
 * The divider between the two expression windows: a line across with an arrow up and an arrow
 * down in the middle, drawn from points. It snaps to the middle when dropped near it.
 */
public final class DividerAnimator {
	public final WindowsLayout layout;
	// Six lines of four floats: left part, up arrow (two strokes), down arrow (two strokes),
	// right part.
	public final float[] points = new float[24];
	// Snap range below and above the middle, and the middle itself.
	public final int[] pointers = new int[3];
	// Touch band of the handle, top and bottom y.
	public final float[] bounds = new float[2];
	// Half width and height of an arrow.
	public final int center;
	public final int arrow;
	public float limit;
	public float position;
	// 0 moves the up arrow, 1 the down arrow, 2 done.
	public int phase;

	public DividerAnimator(WindowsLayout layout) {
		this.layout = layout;
		center = DisplayHelper.dpToPx(9f);
		arrow = DisplayHelper.dpToPx(6f);
	}

	/**
	 * Puts the divider at y. Unless forced, a y within the snap range goes to the middle and true
	 * is returned.
	 */
	public final boolean setPosition(int y, boolean force) {
		if (!force && y > pointers[0] && y < pointers[1]) {
			moveTo(pointers[2]);
			return true;
		}
		moveTo(y);
		return false;
	}

	/** Ends the current arrow run; phase 3 ends the animation at once. */
	public final void setPhase(int step) {
		phase = step >= 3 ? 2 : Math.min(phase + step, 2);
		moveTo(position);
	}

	public final void moveTo(float y) {
		position = y;
		final float[] p = points;
		p[1] = p[3] = p[5] = p[11] = p[13] = p[19] = p[21] = p[23] = y;
		p[7] = p[9] = y - arrow;
		p[15] = p[17] = y + arrow;
		bounds[0] = y - arrow * 3;
		bounds[1] = y + arrow * 3;
	}
}
