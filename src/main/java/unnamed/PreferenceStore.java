package unnamed;

import com.braratro.calc.MyApp;

/**
 * Writes one entry of the rounding table (ExpressionEvaluator.constants) and stores the table in
 * startPrefs "rounding": a leading 1, then one digit per entry, as PrecisionSettings reads it.
 */
public final class PreferenceStore {
	public static void putInt(int index, int value) {
		int[] constants = ExpressionEvaluator.constants;
		constants[index] = value;
		StringBuilder packed = new StringBuilder(constants.length + 1).append('1');
		for (int constant : constants) packed.append(constant);
		MyApp.startPrefs.edit().putLong("rounding", Long.parseLong(packed.toString())).commit();
	}
}
