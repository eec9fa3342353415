/*
 * Turns a decimal text into a fraction string, reading its options from the static
 * fractionSettings, which must be set before any call. A positive fixed denominator scales and
 * rounds the value onto it; otherwise the exact decimal becomes numerator over a power of ten,
 * optionally replaced by a close continued-fraction convergent, then reduced by the gcd. The
 * result is written with a true minus sign, an optional whole part and the fraction slash.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

/**
 * The fraction form of the result bar. Example: 0.75 gives 3⁄4, 1.5 gives 3⁄2 or, as a mixed
 * fraction, 1 1⁄2; with denominator 8, 0.75 gives 6⁄8.
 */
public final class SortUtil {
	public static FractionSettings fractionSettings;

	/** Throws NumberFormatException when the text is no number. */
	public static String formatFraction(CharSequence text) {
		FractionSettings settings = fractionSettings;
		BigDecimal value = PurchaseState.parseValue(text);
		BigInteger numerator, denominator;
		if (settings.denominator > 0) {
			denominator = BigInteger.valueOf(settings.denominator);
			// Rounds half up onto the fixed denominator and leaves the fraction unreduced: 0.75
			// with 8 gives 6.00, so 6⁄8.
			numerator = value.multiply(new BigDecimal(denominator)).setScale(0, RoundingMode.HALF_UP).toBigIntegerExact();
		} else {
			BigDecimal exact = value.stripTrailingZeros();
			// A whole number like 1500 strips to 1.5E+3 with scale −3, so the scale is clamped to
			// 0 and the denominator stays 1.
			int scale = Math.max(exact.scale(), 0);
			numerator = exact.movePointRight(scale).toBigIntegerExact();
			denominator = BigInteger.TEN.pow(scale);
			if (settings.fractionRounding && scale > 0) {
				// The first continued-fraction convergent within half a unit of the last shown
				// decimal: 0.3333333333 gives 1/3.
				BigDecimal tolerance = BigDecimal.valueOf(5, scale + 1);
				BigInteger[] best = approximate(exact.abs(), tolerance, settings);
				numerator = exact.signum() < 0 ? best[0].negate() : best[0];
				denominator = best[1];
			}
			BigInteger gcd = numerator.gcd(denominator);
			if (gcd.signum() > 0) {
				numerator = numerator.divide(gcd);
				denominator = denominator.divide(gcd);
			}
		}
		StringBuilder b = new StringBuilder();
		if (numerator.signum() < 0) {
			b.append('\u2212');
			numerator = numerator.negate();
		}
		if (denominator.equals(BigInteger.ONE)) return b.append(numerator).toString();
		if (settings.mixedFraction && numerator.compareTo(denominator) > 0) {
			BigInteger[] parts = numerator.divideAndRemainder(denominator);
			b.append(parts[0]);
			// With a fixed denominator a whole value can reach here, such as 16⁄8, which prints
			// just 2.
			if (parts[1].signum() == 0) return b.toString();
			b.append(' ');
			numerator = parts[1];
		}
		return b.append(numerator).append('\u2044').append(denominator).toString();
	}

	private static BigInteger[] approximate(BigDecimal value, BigDecimal tolerance, FractionSettings settings) {
		BigInteger p0 = BigInteger.ZERO, q0 = BigInteger.ONE, p1 = BigInteger.ONE, q1 = BigInteger.ZERO;
		BigDecimal rest = value;
		// Builds convergents p/q term by term, at most 64 terms. For 0.75 the terms 0, 1, 3 give
		// 0/1, 1/1 and then 3/4, which is within tolerance.
		for (int i = 0; i < 64; i++) {
			BigInteger a = rest.setScale(0, RoundingMode.FLOOR).toBigInteger();
			BigInteger p2 = a.multiply(p1).add(p0), q2 = a.multiply(q1).add(q0);
			p0 = p1; q0 = q1; p1 = p2; q1 = q2;
			BigDecimal approx = new BigDecimal(p1).divide(new BigDecimal(q1), settings.mathContext);
			BigDecimal fraction = rest.subtract(new BigDecimal(a));
			// Also stops when the expansion ends exactly, so the last convergent equals the value.
			if (approx.subtract(value).abs().compareTo(tolerance) < 0 || fraction.signum() == 0) break;
			rest = BigDecimal.ONE.divide(fraction, settings.mathContext);
		}
		return new BigInteger[]{p1, q1};
	}
}
