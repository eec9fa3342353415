package unnamed;

import android.view.View;

/**
 * The side panel of a result-bar mode (Calc.converterPanel, ResultView.formatter): cursor is the
 * mode (1 unit converter, 3 tax), buffer holds the converter view and source the tax view.
 */
public final class ParserState {
	public int cursor;
	public Object buffer;
	public Object source;

	/** Shows or hides the panel's view. */
	public final void applyVisibility(int visibility) {
		final Object view = cursor == 1 ? buffer : source;
		if (view instanceof View) ((View) view).setVisibility(visibility);
	}

	/** Of its JSON-reader role: only the declarations the library members merged into UnitDbUtils compile against. */
	public static void throwError(ParserState state, String message, int position, int kind) {
	}

	public void failWithPath(int position, String message, String hint) {
	}
}
