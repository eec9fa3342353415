/*
 * Formats decimal degrees as degrees, minutes and seconds text. The dialog lists the choices 0 to
 * 6 with the value of ExpressionEvaluator.constants[12] checked, the same value that caps the
 * decimals of the seconds. formatDms splits the value with splitSexagesimal, then builds the text
 * in the shared MathFunctions.buffer, adding a turns prefix when the degrees exceed 360 in size.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class DegreeFormatDialog extends DialogFragmentBase
{
	/**
	 * Created on first use in splitSexagesimal.
	 */
	public static BigDecimal sixty;

	/**
	 * Formats a number of degrees as degrees, minutes and seconds
	 *
	 * @param decimal the number to format
	 *
	 * @return the sexagesimally formatted decimal
	 */
	public static String formatDms(final BigDecimal decimal)
	{
		final ArrayList dms = new ArrayList(3);
		dms.add(decimal);
		splitSexagesimal(dms);

		final StringBuilder builder = MathFunctions.buffer;
		// The buffer is shared, so it is emptied before each use.
		builder.setLength(0);
		final boolean negative = decimal.signum() == -1;

		try
		{
			// The degrees are whole after the split, so intValueExact fails only when they do not
			// fit an int.
			int degrees = ((BigDecimal)dms.get(0)).intValueExact();
			// Exactly 360 is kept as is. 725 gives remainder 5 and 2 turns, so the text starts
			// 360×2+5°, while -725 gives -360×2-5°.
			if (Math.abs(degrees) > 360)
			{
				// Keep the degrees within one turn and prefix the number of whole turns
				int remainder = degrees % 360;
				final int previousRemainder = remainder;
				final int factor = negative ? -360 : 360;
				remainder = (degrees - remainder) / factor;
				dms.set(0, BigDecimal.valueOf(previousRemainder));
				builder.append(factor).append('\u00D7').append(remainder);
				if (!negative)
					builder.append('+');
			}
		}
		catch (final ArithmeticException exception)
		{
			// The degrees don't fit an int, so reduce them with decimal arithmetic
			final BigDecimal THREE_SIXTY = BigDecimal.valueOf(360);
			final BigDecimal value = (BigDecimal)dms.get(0);
			dms.set(0, value.remainder(THREE_SIXTY));
			builder.append(negative ? -360 : 360).append('\u00D7').append(DisplayHelper.formatDecimal(value.subtract((BigDecimal)dms.get(0)).divide(THREE_SIXTY, ExpressionEvaluator.mathContext).abs()));
			if (!negative)
				builder.append('+');
		}
		// With zero degrees the minus sign would otherwise be lost, so it is written here; -0.5
		// becomes -0°30′0".
		if (negative && ((BigDecimal)dms.get(0)).signum() == 0)
			builder.append('-');
		builder.append(dms.get(0)).append('\u00B0');
		final BigDecimal minutes = (BigDecimal)dms.get(1);
		if (minutes.signum() >= 0)
			builder.append(minutes);
		else
		{
			// Negative minutes share the sign already shown on the degrees, so their leading minus
			// is deleted.
			final int position = builder.length();
			builder.append(minutes);
			builder.deleteCharAt(position);
		}
		builder.append('\u2032');
		final BigDecimal seconds = (BigDecimal)dms.get(2);
		// Seconds left by stripTrailingZeros can have a negative scale, such as 3E+1 for 30, which
		// intValue prints as 30.
		if (seconds.signum() >= 0)
		{
			// If there are no decimals, don't show the floating point
			if (seconds.scale() < 0)
				builder.append(seconds.intValue());
			else
				builder.append(seconds);
		}
		else
		{
			final int position = builder.length();
			builder.append(seconds);
			builder.deleteCharAt(position);
		}
		builder.append('"');
		return builder.toString();
	}

	/**
	 * Replaces the single value in the list by its degrees, minutes and seconds
	 */
	public static void splitSexagesimal(final List target)
	{
		BigDecimal degrees;
		BigDecimal minutes, seconds;

		// Expects exactly one value in the list and leaves three; for example, 10.5 becomes 10,
		// 30, 0.
		degrees = (BigDecimal)target.get(0);
		target.clear();

		if (sixty == null)
			sixty = BigDecimal.valueOf(60);

		// Split off the whole degrees and turn the fraction into minutes
		if (degrees.scale() > 0)
		{
			// ROUND_DOWN truncates toward zero, so -10.5 splits into -10, -30, 0 and each part
			// keeps the input's sign.
			target.add(degrees.scale() > 0 ? degrees.setScale(0, BigDecimal.ROUND_DOWN) : degrees);
			minutes = degrees.subtract((BigDecimal)target.get(0)).multiply(sixty);
		}
		else
		{
			target.add(degrees);
			// An input with no fraction gives zero minutes and seconds; 725 splits into 725, 0, 0.
			minutes = BigDecimal.ZERO;
		}
		if (minutes.scale() > 0)
		{
			int firstDecimal;
			target.add(BigDecimal.valueOf(minutes.intValue()));
			// When the minutes are whole, as 30.0 from 10.5, the seconds are zero and the rounding
			// below is skipped.
			if (((BigDecimal)target.get(1)).compareTo(minutes) == 0)
				seconds = BigDecimal.ZERO;
			else if ((seconds = (minutes.subtract((BigDecimal)target.get(1))).multiply(sixty)).signum() == 0)
				seconds = new BigDecimal(BigInteger.ZERO, 0);
			else
				seconds = seconds.stripTrailingZeros();
			// Rounding half-up happens only when the seconds have more decimals than
			// constants[12].
			if ((firstDecimal = seconds.scale()) > 0 && firstDecimal > ExpressionEvaluator.constants[12])
			{
				if (seconds.scale() > ExpressionEvaluator.constants[12])
					seconds = seconds.setScale(ExpressionEvaluator.constants[12], BigDecimal.ROUND_HALF_UP);
				if (seconds.signum() == 0)
					seconds = new BigDecimal(BigInteger.ZERO, 0);
				else
					seconds = seconds.stripTrailingZeros();
				if (seconds.signum() == 0)
					seconds = BigDecimal.ZERO;
				// Carry into the minutes if the seconds rounded to 60
				if (seconds.scale() <= 0)
				{
					final int wholeSeconds = seconds.intValue();
					// With a limit of 2, 59.999 seconds rounds to 60.00, which strips to 6E+1 and
					// reads as 60. The seconds then become 0 and the minutes gain one; 60 minutes
					// in turn become 0 and the degrees gain one, or lose one for negative input.
					if (Math.abs(wholeSeconds) == 60)
					{
						seconds = BigDecimal.ZERO;
						final int minutesAhead = ((BigDecimal)target.get(1)).intValue() + (wholeSeconds == 60 ? 1 : -1);

						if (Math.abs(minutesAhead) == 60)
						{
							// seconds is zero here, so this resets the minutes.
							target.set(1, seconds);
							target.set(0, ((BigDecimal)target.get(0)).add(BigDecimal.valueOf(minutesAhead == 60 ? 1 : -1)));
						}
						else
							target.set(1, BigDecimal.valueOf(minutesAhead));
					}
				}
			}
		}
		else
		{
			target.add(minutes);
			seconds = BigDecimal.ZERO;
		}
		target.add(seconds);
	}

	@Override
	public final Dialog onCreateDialog(final Bundle savedInstanceState)
	{
		final DataHolder builder = new DataHolder(getContext());
		builder.setChoiceItems(new String[]{"0", "1", "2", "3", "4", "5", "6"}, ExpressionEvaluator.constants[12], new ChoiceListener(3));
		return builder.buildDialog();
	}
}
