package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/** Drops the characters a file name may not hold: / \ : * ? " < > | and control characters. */
public final class NameInputFilter implements InputFilter {
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		StringBuilder kept = null;
		for (int i = start; i < end; i++) {
			final char c = source.charAt(i);
			if (c < ' ' || "/\\:*?\"<>|".indexOf(c) != -1) {
				if (kept == null) kept = new StringBuilder(source.subSequence(start, i));
			} else if (kept != null) kept.append(c);
		}
		// null keeps the typed text as it is.
		return kept;
	}
}
