package unnamed;

/**
 * The side panel of a result-bar mode (Calc.converterPanel, ResultView.formatter): cursor is the
 * mode (1 unit converter, 3 tax), buffer holds the converter view and source the tax view.
 */
public final class ParserState {
	public int cursor;
	public Object buffer;
	public Object source;

	/** Of its JSON-reader role: only the declarations the library members merged into UnitDbUtils compile against. */
	public static void throwError(ParserState state, String message, int position, int kind) {
	}

	public void failWithPath(int position, String message, String hint) {
	}
}
