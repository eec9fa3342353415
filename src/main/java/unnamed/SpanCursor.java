package unnamed;

/**
 * One run of text in a laid-out line: a number, a word, an operator, a bracket or a space, with
 * its kind, colour, x position and width.
 */
public final class SpanCursor {
	public int start;
	public int end;
	public float width;
	public float x;
	public int color;
	// 0 number, 1 word, 3 other, 4 operator, 5 sign, 6 root, 7 opening bracket, 8 closing bracket,
	// 9 postfix, 10 comma, 11 exponent, 12 space, 13 superscript
	public int kind;
}
