package unnamed;

import com.braratro.calc.MyApp;

import java.math.MathContext;
import java.math.RoundingMode;

/** Applies the precision settings to the evaluator. */
public final class PrecisionSettings {
    /**
     * The calculation context gets precision plus mantissa digits and two guard digits; the
     * rounding table comes from startPrefs "rounding": a leading 1, then one digit each for
     * ExpressionEvaluator.constants.
     */
    public static void apply() {
        ExpressionEvaluator.mathContext = new MathContext(ExpressionEvaluator.precision + ExpressionEvaluator.mantissaDigits + 2, RoundingMode.HALF_UP);
        final String packed = String.valueOf(MyApp.startPrefs.getLong("rounding", 1242404242464240404L));
        final int[] constants = ExpressionEvaluator.constants;
        if (packed.length() == constants.length + 1) {
            for (int i = 0; i < constants.length; i++) constants[i] = packed.charAt(i + 1) - '0';
        }
    }
}
