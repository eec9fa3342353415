package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

/**
 * Library internals merged into NoteSearchPanel; only the declaration it compiles against.
 */
public class MiscUtils {
	public static void checkArgument(boolean check, String message, String arg) {
		if (!check) throw new IllegalArgumentException(String.format(message, arg));
	}
	public static Object ensureInitialized(Object value) { return value; }
	public static ColorStateList getColorStateList(Context context, TypedArray a, int index) { return a.getColorStateList(index); }
	/** first, a, separator, b: joinClause(5, 5, "_id=", " OR page=") gives "_id=5 OR page=5". */
	public static String joinClause(int a, int b, String first, String separator) { return first + a + separator + b; }
}
