package unnamed;

import java.math.MathContext;

/**
 * How the result bar shows a fraction (mode 4): fractionRounding takes the simplest fraction that
 * rounds to the shown decimals (preference "fraction_rounding"), denominator fixes the
 * denominator when above 0 (preference "denominator"), mixedFraction puts the whole part in front,
 * keepFractionSlash keeps U+2044 when the text is copied.
 */
public final class FractionSettings {
	public boolean fractionRounding, mixedFraction, keepFractionSlash;
	public int denominator;
	public MathContext mathContext = MathContext.DECIMAL128;
}
