package unnamed;

/**
 * Library copy (core's window insets): declared for TaggedDelegate's insets listener.
 */
public abstract class WindowInsetsData {
	public Impl impl;

	public abstract int leftInset();

	public abstract int topInset();

	public abstract int rightInset();

	public abstract static class Impl {
		public abstract WindowInsetsData consumed();
	}
}
