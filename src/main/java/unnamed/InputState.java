package unnamed;

/**
 * What NumberInputWatcher learned about an edit of a number field between its callbacks.
 */
public final class InputState {
	// 0 none, 1..3 sign and decimal point handling, 5 rescan, 6 separator removed, 7 character dropped
	public int mode;
	public int decimalPos;
	public int anchor;
	// 1 when the number starts with a minus sign
	public int negative;
	public boolean grouping;
	public char lastChar;
}
