package unnamed;

/**
 * Library copy (insets applied as padding): declared for TaggedDelegate kind 3.
 */
public abstract class InsetsPadding {
	public int left, top, right;

	public abstract void apply();
}
