/*
 * Static helpers behind an expression evaluator. They do BigDecimal arithmetic and statistics
 * (sum, average, variance, median, gcd, geometric mean, power), double combinatorics built on a
 * factorial table and a Lanczos log-factorial, inverse hyperbolic functions, date and time parts,
 * colour packing, file moves and interruptible waits. Date functions branch on the Android API
 * level: below O they use Calendar or SimpleDateFormat, otherwise java.time, always in the system
 * default zone. Precision comes from ExpressionEvaluator.mathContext, and power writes its result
 * into ExpressionEvaluator.sharedValue. Many list functions replace or reorder the caller's list
 * in place. The static buffer is shared scratch space that each user clears first.
 */
package unnamed;

import static unnamed.ExpressionEvaluator.mathContext;
import static unnamed.ExpressionEvaluator.sharedValue;

import android.graphics.Color;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.time.temporal.IsoFields;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Declared abstract with only static members, so it is used without instances.
 */
public abstract class MathFunctions {

    /**
     * Scratch builder shared by dateFromComponents, setBuffer and joinWithComma; each clears it
     * before writing, so nothing from an earlier call leaks into the next result.
     */
    public static final StringBuilder buffer = new StringBuilder();
    /**
     * Null until initDegreesPerRadian runs; toDegrees and toRadians trigger it on first use and
     * reuse the stored value afterwards, without recomputing it for a later mathContext.
     */
    public static BigDecimal degreesPerRadian;

    // factorialsByEight holds the factorials of 0, 8, 16, ..., 168
    public static final double[]
            factorialsByEight = {1.0, 40320.0, 2.0922789888E13, 6.204484017332394E23, 2.631308369336935E35, 8.159152832478977E47, 1.2413915592536073E61, 7.109985878048635E74, 1.2688693218588417E89, 6.1234458376886085E103, 7.156945704626381E118, 1.8548264225739844E134, 9.916779348709496E149, 1.0299016745145628E166, 1.974506857221074E182, 6.689502913449127E198, 3.856204823625804E215, 3.659042881952549E232, 5.5502938327393044E249, 1.3113358856834524E267, 4.7147236359920616E284, 2.5260757449731984E302},
            lanczosCoefficients = {57.15623566586292, -59.59796035547549, 14.136097974741746, -0.4919138160976202, 3.399464998481189e-05, 4.652362892704858e-05, -9.837447530487956e-05, 0.0001580887032249125, -0.00021026444172410488, 0.00021743961811521265, -0.0001643181065367639, 8.441822398385275e-05, -2.6190838401581408e-05, 3.6899182659531625e-06};

    /**
     * Replaces an existing destination; an IOException is turned into false, so callers only see a
     * success flag.
     */
    public static boolean moveFile(File source, File destination) {
        try {
            Files.move(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * Reads up to six int-exact components (year, month, day, hour, minute, second), with missing
     * ones defaulting to month 1, day 1 and midnight, and returns epoch milliseconds for that
     * local time; for example a list holding only a year and 2 gives the first of February at
     * 00:00:00. A seventh component, or any fractional or out-of-int value, throws
     * ArithmeticException.
     */
    public static BigDecimal dateFromComponents(ValueList values) throws ParseException {
        // year, month, day, hour, minute, second values
        int year = 0, month = 1, day = 1, hour = 0, minute = 0, second = 0, size = values.size();
        int component,
                index = 0;
        while (index < size) {
            // intValueExact throws ArithmeticException for a fractional value or one outside int
            // range, so 2.5 as a month fails here instead of being truncated.
            component = values.get(index).intValueExact();
            if (index == 0) year = component;
            else if (index == 1) month = component;
            else if (index == 2) day = component;
            else if (index == 3) hour = component;
            else if (index == 4) minute = component;
            else if (index == 5) second = component;
            else throw new ArithmeticException();
            index++;
        }
        // Below API O java.time is unavailable, so the components are joined with ';' to match the
        // pattern "y;M;d;H;m;s" and parsed strictly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            SimpleDateFormat format = new SimpleDateFormat("y;M;d;H;m;s", Locale.getDefault());
            // nonexistent dates are rejected
            format.setLenient(false);
            // The shared buffer must be emptied first or text left by another helper would prefix
            // the date string.
            buffer.setLength(0);
            buffer.append(year).append(';').append(month).append(';').append(day).append(';').append(hour).append(';').append(minute).append(';').append(second);
            // With leniency off, a day such as 31 in a 30-day month makes parse throw
            // ParseException; getTime is milliseconds since the epoch.
            return BigDecimal.valueOf(format.parse(buffer.toString()).getTime());
        } else {
            // nonexistent dates are rejected
            LocalDateTime dateTime = LocalDateTime.of(year, month, day, hour, minute, second);
            // LocalDateTime.of throws for out-of-range fields; the zone rules supply the offset
            // for this local time, and toEpochMilli turns the result into the same millisecond
            // form as the legacy branch.
            return BigDecimal.valueOf(dateTime.toInstant(ZoneId.systemDefault().getRules().getOffset(dateTime)).toEpochMilli());
        }
    }

    // selection sort; elements are set on values
    public static void sortAscending(List values) {
        // Selection sort: start is the first unsorted slot, index scans to last while least and
        // leastIndex track the smallest value seen, and at the end of each pass the smallest is
        // swapped into start. An empty list throws on get(0); a single element skips the loop. For
        // example, [3, 1, 2] becomes [1, 3, 2] after the first pass and [1, 2, 3] after the
        // second.
        int start = 0,
                leastIndex = 0,
                index = 0,
                last = values.size() - 1;
        BigDecimal least = (BigDecimal) values.get(0);
        while (start < last) {
            index++;
            // Strict greater-than keeps the first of equal values as the least, so equal elements
            // are not swapped needlessly.
            if (least.compareTo((BigDecimal) values.get(index)) > 0) {
                least = (BigDecimal) values.get(index);
                leastIndex = index;
            }
            // end of the unsorted part reached?
            if (index == last) {
                // does need a swap?
                if (leastIndex > start)
                    values.set(start, (BigDecimal) values.set(leastIndex, (BigDecimal) values.get(start)));
                // The nested set above swaps in one statement, because set returns the old element
                // at leastIndex. Since the loop only runs while start < last, start + 1 is at most
                // last, so the next pass can seed least from it without going out of bounds.
                leastIndex = start + 1;
                least = (BigDecimal) values.get(leastIndex);
                start = leastIndex;
                index = start;
            }
        }
    }

    /**
     * The argument is multiplied by 1000 before the cast, so it is read as seconds: 1.25 gives
     * 1250 ms, slept as 500, 500 and 250. A zero or negative argument returns false at once
     * without sleeping.
     */
    public static boolean waitMillis(BigDecimal milliseconds) {
        // rounded down
        long millis = (long) (milliseconds.doubleValue() * 1000);
        // half a second maximum
        final int waitDuration = 500;
        long wait;
        // Sleeps in steps of at most 500 ms so OutputSender.command is checked between steps;
        // true means stopped early by an interrupt or by a status other than 2, false means the
        // whole time passed.
        while (millis > 0) {
            try {
                wait = Math.min(millis, waitDuration);
                Thread.sleep(wait);
                millis -= wait;
            } catch (InterruptedException ex) {
                return true;
            }
            // do not continue if requested
            if (OutputSender.command != 2) return true;
        }
        return false;
    }

    /**
     * Replaces the two epoch-millisecond elements with years, months and days between them, taken
     * as local dates in the default zone, so the time of day is ignored. For example, from the
     * 15th of one month to the 20th of the next gives 0, 1, 5.
     */
    public static void dateDiffYmd(ValueList values) throws ClassNotFoundException {
        // elements are Date values
        long date0 = values.get(0).longValueExact(),
                date1 = values.get(1).longValueExact();
        // Thrown before clear, so on old API levels the caller's list keeps its two inputs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) throw new ClassNotFoundException();
        // elements are set on values
        values.clear();
        // min is taken before date1 is overwritten with the larger value, so the Period is never
        // negative whatever the argument order.
        long min = Math.min(date0, date1);
        date1 = Math.max(date0, date1);
        Period period = Period.between(Instant.ofEpochMilli(min).atZone(ZoneId.systemDefault()).toLocalDate(), Instant.ofEpochMilli(date1).atZone(ZoneId.systemDefault()).toLocalDate());
        values.add(BigDecimal.valueOf(period.getYears()));
        values.add(BigDecimal.valueOf(period.getMonths()));
        values.add(BigDecimal.valueOf(period.getDays()));
    }

    /**
     * Counts ordered selections n!/(n-k)!. Negative arguments give NaN and k > n gives 0. Integers
     * with n at most 170 and k from 11 to 170 use the factorial table. Other integers multiply n,
     * n-1 and so on for k factors. Non-integers use exp(logGamma(n) - logGamma(n-k)), since
     * logGamma returns the log of a factorial.
     */
    public static double permutations(double n, final double k) {
        // argument is not a nonnegative number?
        if (n < 0 || k < 0) return Double.NaN;
            // k greater than n is not a valid choice
        else if (n < k) return 0;
            // n and k are integers?
        else if (Math.floor(n) == n && Math.floor(k) == k) if (n <= 170 && k > 10 && k <= 170)
                return factorial(n) / factorial(n - k);
            else {
                // stop on reaching Infinity
                final double min = n - k + 0.5;
                double result = 1;
                // min = n - k + 0.5 lets the loop run exactly k times without exact float
                // comparison; for n = 5, k = 2 it multiplies 5 then 4 and stops at n = 3, giving
                // 20. Once the product hits Infinity, further factors cannot change it.
                while (n > min && result < Double.POSITIVE_INFINITY) {
                    result *= n;
                    n--;
                }
                return result;
            }
        else return Math.exp(logGamma(n) - logGamma(n - k));
    }

    // result is set on sharedValue
    public static boolean power(BigDecimal value, BigDecimal exponent) {
        // Only an exponent with scale 0 or less takes the exact BigDecimal.pow path, so 2.0 (scale
        // 1) goes through doubles even though it is integral. An int overflow in intValueExact, or
        // a pow failure, is caught and reported as false, and sharedValue is left unchanged on
        // every false return.
        try {
            // exponent is an integer?
            if (exponent.scale() <= 0) {
                sharedValue = value.pow(exponent.intValueExact(), mathContext);
            } else {
                // Double arithmetic limits precision here; a negative base with a fractional
                // exponent yields NaN and is rejected below, as is an overflow to Infinity.
                double pow = Math.pow(value.doubleValue(), exponent.doubleValue());
                if (Double.isInfinite(pow) || Double.isNaN(pow)) return false;
                else sharedValue = new BigDecimal(pow, mathContext);
            }
            return true;
        } catch (ArithmeticException ex) {
            return false;
        }
    }

    /**
     * The pi literal is first rounded to mathContext and 180 is divided by it under the same
     * context, so the ratio cannot carry more digits than the literal supplies. The value is both
     * stored and returned.
     */
    public static BigDecimal initDegreesPerRadian() {
        return degreesPerRadian = new BigDecimal(180).divide(new BigDecimal("3.1415926535897932384626433832795028841971693993751058209749445923078164", mathContext), mathContext);
    }

    // a series of factors are set on values
    public static void factorize(ValueList values) {
        // The argument is read and handed to DisplayHelper.intToBytes before clear empties the
        // list; the list is then refilled from DisplayHelper.intBytes, so this order must be kept.
        DisplayHelper.intToBytes(values.get(0).intValueExact());
        values.clear();
        for (int value : DisplayHelper.intBytes) values.add(BigDecimal.valueOf(value));
    }

    /**
     * Uses the first element as the starting total, so an empty list throws; each addition is
     * rounded to mathContext, so rounding can build up over long lists.
     */
    public static BigDecimal sum(List values) {
        BigDecimal result = (BigDecimal) values.get(0),
                bigDecimal;
        int size = values.size();
        for (int index = 1; index < size; index++) {
            bigDecimal = (BigDecimal) values.get(index);
            result = result.add(bigDecimal, mathContext);
        }
        return result;
    }

    /**
     * Checks run in this order: more than three elements throws ArithmeticException, old API
     * levels throw ClassNotFoundException, and fewer than three fails on get.
     */
    public static BigDecimal dateDifferenceInUnits(ValueList values) throws ClassNotFoundException {
        // elements are Date values and a unit index
        if (values.size() > 3) throw new ArithmeticException();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) throw new ClassNotFoundException();
        long date0 = values.get(0).longValueExact(),
        // elements are Date values
                date1 = values.get(1).longValueExact();
        // index of the unit to count
        int unitIndex = values.get(2).intValueExact();
        long min = Math.min(date0, date1);
        date1 = Math.max(date0, date1);
        // Both instants become local wall-clock times in the default zone, so across a
        // daylight-saving change HOURS and smaller units count local clock time, not elapsed time.
        LocalDateTime min0 = Instant.ofEpochMilli(min).atZone(ZoneId.systemDefault()).toLocalDateTime(), date11 = Instant.ofEpochMilli(date1).atZone(ZoneId.systemDefault()).toLocalDateTime();
        // ChronoUnit.between counts only whole units, so 23 hours 59 minutes is 0 DAYS; unit codes
        // run from 1 for centuries down to 10 for milliseconds, and any other code throws.
        long result;
        // switches based on unitIndex
        switch (unitIndex) {
            case 1:
                result = ChronoUnit.CENTURIES.between(min0, date11);
                break;
            case 2:
                result = ChronoUnit.DECADES.between(min0, date11);
                break;
            case 3:
                result = ChronoUnit.YEARS.between(min0, date11);
                break;
            case 4:
                result = ChronoUnit.MONTHS.between(min0, date11);
                break;
            case 5:
                result = ChronoUnit.WEEKS.between(min0, date11);
                break;
            case 6:
                result = ChronoUnit.DAYS.between(min0, date11);
                break;
            case 7:
                result = ChronoUnit.HOURS.between(min0, date11);
                break;
            case 8:
                result = ChronoUnit.MINUTES.between(min0, date11);
                break;
            case 9:
                result = ChronoUnit.SECONDS.between(min0, date11);
                break;
            case 10:
                result = ChronoUnit.MILLIS.between(min0, date11);
                break;
            default:
                throw new ArithmeticException();
        }
        return BigDecimal.valueOf(result);
    }

    /**
     * Multiplies by 180/pi, rounded to mathContext; with pi as input the result is 180 to that
     * precision.
     */
    public static BigDecimal toDegrees(BigDecimal value) {
        return value.multiply(degreesPerRadian == null ? initDegreesPerRadian() : degreesPerRadian, mathContext);
    }

    /**
     * Divides by the same cached ratio, so 180 gives pi within mathContext.
     */
    public static BigDecimal toRadians(BigDecimal value) {
        return value.divide(degreesPerRadian == null ? initDegreesPerRadian() : degreesPerRadian, mathContext);
    }

    /**
     * Only lowers the scale and never pads: with newScale 2 and half-up rounding, 1.23456 becomes
     * 1.23 while 1.2 stays 1.2; roundingMode is one of BigDecimal's legacy int constants.
     */
    public static BigDecimal limitScale(BigDecimal bigDecimal, int newScale, int roundingMode) {
        // result is limited to the maximum scale?
        if (bigDecimal.scale() > newScale) return bigDecimal.setScale(newScale, roundingMode);
        return bigDecimal;
    }

    // defines negative values in values as absolute
    public static void absAll(List values) {
        // indexOf finds the first equal element, and earlier equal negatives have already been
        // negated by then, so duplicates are each reached in turn: [-2, 2, -2] becomes [2, 2, 2].
        // set keeps the list size unchanged.
        for (BigDecimal value : (List<BigDecimal>) values)
            if (value.signum() == -1)
                values.set(values.indexOf(value), value.negate());
    }

    /**
     * Maps a value from 1 to 12 plus a half flag of 0 or 1 onto 0 to 23: (12, 0) gives 0, (3, 0)
     * stays 3, (3, 1) gives 15 and (12, 1) stays 12. Unchanged inputs are returned as the same
     * object, scale included.
     */
    public static BigDecimal convertMonthHalf(BigDecimal monthBigDecimal, BigDecimal halfBigDecimal) {
        int month = monthBigDecimal.intValueExact(),
        // value is 0 or 1
                half = halfBigDecimal.intValueExact();
        // value outside 1 to 12, or half is not 0 or 1?
        if (month > 12 || month < 1 || half < 0 || half > 1) throw new ArithmeticException();
        // Only 12 changes in the first half and every value but 12 is shifted by 12 in the second,
        // so the mapping has no overlap.
        if (half == 0) {
            if (month == 12) monthBigDecimal = BigDecimal.ZERO;
        } else if (month != 12) monthBigDecimal = BigDecimal.valueOf(month + 12);
        return monthBigDecimal;
    }

    /**
     * 1/(sqrt(x²-1)+x) equals x - sqrt(x²-1), so the argument of the log reduces to x +
     * sqrt(x²-1); at x = 1 it is 2 - 1, giving 0, and below 1 the square root gives NaN.
     */
    public static double acosh(double number) {
        return Math.log(number + number - 1 / (Math.sqrt(number * number - 1) + number));
    }

    /**
     * For x at least 0, 1/(sqrt(x²+1)+x) equals sqrt(x²+1) - x, so the log argument is x +
     * sqrt(x²+1); negatives use the odd symmetry, and 0 gives ln 1 = 0.
     */
    public static double asinh(double number) {
        // sign of number is negative?
        if (number < 0) return -asinh(-number);
        // sign of number is positive?
        else return Math.log(1 / (Math.sqrt(number * number + 1) + number) + (number + number));
    }

    /**
     * 2x/(1-x) + 1 equals (1+x)/(1-x), so this is half its log; 0.5 gives 0.5·ln 3, 1 gives
     * Infinity, and values above 1 give NaN.
     */
    public static double atanh(double number) {
        // sign of number is negative?
        if (number < 0) return -atanh(-number);
            // sign of number is positive?
        else return Math.log((number + number) / (1 - number) + 1) * 0.5;
    }

    /**
     * Rounded twice, once in sum and once in the division; an empty list already throws in sum.
     */
    public static BigDecimal average(List values) {
        return sum(values).divide(new BigDecimal(values.size()), mathContext);
    }

    /**
     * Empties the shared buffer before copying, so callers can append to a fresh start.
     */
    public static void setBuffer(CharSequence charSequence) {
        buffer.setLength(0);
        buffer.append(charSequence);
    }

    /**
     * Returns one calendar field of the second element's epoch-millisecond time, or of the current
     * time when only the field code is given. Codes 1 to 15 select year, month, day, hour, minute,
     * second, 12-hour hour, AM/PM, two day-of-week forms, day of year, week of month, week of
     * year, quarter and zone offset in milliseconds.
     */
    public static BigDecimal datePart(ValueList values) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            int partIndex,
                    valueCount = values.size();
            // Three or more elements throw; with one element the calendar keeps the current time
            // from getInstance.
            if (valueCount >= 3) throw new ArithmeticException();
            if (valueCount == 2) // elements are Date values
                calendar.setTimeInMillis(values.get(1).longValueExact());
            // elements are date-time fields
            partIndex = values.get(0).intValueExact();
            switch (partIndex) {
                case 1:
                    partIndex = calendar.get(Calendar.YEAR);
                    break;
                case 2:
                    // Calendar.MONTH starts at 0, hence the added 1; the quarter below uses the
                    // same zero-based month, so month index 7 gives 7/3+1 = 3.
                    partIndex = calendar.get(Calendar.MONTH) + 1;
                    break;
                case 3:
                    partIndex = calendar.get(Calendar.DAY_OF_MONTH);
                    break;
                case 4:
                    partIndex = calendar.get(Calendar.HOUR_OF_DAY);
                    break;
                case 5:
                    partIndex = calendar.get(Calendar.MINUTE);
                    break;
                case 6:
                    partIndex = calendar.get(Calendar.SECOND);
                    break;
                case 7:
                    // Calendar.HOUR runs from 0 to 11 here.
                    partIndex = calendar.get(Calendar.HOUR);
                    break;
                case 8:
                    partIndex = calendar.get(Calendar.AM_PM);
                    break;
                case 9:
                    partIndex = calendar.get(Calendar.DAY_OF_WEEK);
                    break;
                case 10:
                    // Calendar.DAY_OF_WEEK counts Sunday as 1 in every locale.
                    partIndex = calendar.get(Calendar.DAY_OF_WEEK);
                    break;
                case 11:
                    partIndex = calendar.get(Calendar.DAY_OF_YEAR);
                    break;
                case 12:
                    partIndex = calendar.get(Calendar.WEEK_OF_MONTH);
                    break;
                case 13:
                    partIndex = calendar.get(Calendar.WEEK_OF_YEAR);
                    break;
                case 14:
                    partIndex = calendar.get(Calendar.MONTH) / 3 + 1;
                    break;
                case 15:
                    // Calendar.ZONE_OFFSET is the raw zone offset in milliseconds, without any
                    // daylight-saving part.
                    partIndex = calendar.get(Calendar.ZONE_OFFSET);
                    break;
                default:
                    throw new ArithmeticException();
            }
            return BigDecimal.valueOf(partIndex);
        } else {
            Instant instant;
            ZonedDateTime dateTime;
            int valueCount = values.size();
            // valueCount is reused to hold the chosen field once the instant is known.
            if (valueCount == 1) instant = Instant.ofEpochMilli(System.currentTimeMillis());
            else if (valueCount == 2) // elements are Date values
                instant = Instant.ofEpochMilli(values.get(1).longValueExact());
            else throw new ArithmeticException();
            dateTime = instant.atZone(ZoneId.systemDefault());
            // elements are date-time fields
            switch (values.get(0).intValueExact()) {
                case 1:
                    valueCount = dateTime.getYear();
                    break;
                case 2:
                    valueCount = dateTime.getMonth().getValue();
                    break;
                case 3:
                    valueCount = dateTime.getDayOfMonth();
                    break;
                case 4:
                    valueCount = dateTime.getHour();
                    break;
                case 5:
                    valueCount = dateTime.getMinute();
                    break;
                case 6:
                    valueCount = dateTime.getSecond();
                    break;
                case 7:
                    // CLOCK_HOUR_OF_AMPM runs from 1 to 12, so midnight and noon both give 12.
                    valueCount = dateTime.get(ChronoField.CLOCK_HOUR_OF_AMPM);
                    break;
                case 8:
                    valueCount = dateTime.get(ChronoField.AMPM_OF_DAY);
                    break;
                case 9:
                    // DayOfWeek.getValue counts Monday as 1 and Sunday as 7.
                    valueCount = dateTime.getDayOfWeek().getValue();
                    break;
                case 10:
                    valueCount = dateTime.getDayOfWeek().getValue();
                    // counted from Sunday as 1
                    if (valueCount != 7) valueCount++;
                    else valueCount = 1;
                    break;
                case 11:
                    valueCount = dateTime.getDayOfYear();
                    break;
                case 12:
                    // Week numbering follows the default locale's first day of week and minimal
                    // days, so the same instant can give different weeks in different locales.
                    valueCount = dateTime.get(WeekFields.of(Locale.getDefault()).weekOfMonth());
                    break;
                case 13:
                    valueCount = dateTime.get(WeekFields.of(Locale.getDefault()).weekOfYear());
                    break;
                case 14:
                    valueCount = dateTime.get(IsoFields.QUARTER_OF_YEAR);
                    break;
                case 15:
                    // The actual offset at this instant, including any daylight-saving shift,
                    // converted from seconds to milliseconds.
                    valueCount = dateTime.getOffset().getTotalSeconds() * 1000;
                    break;
                default:
                    throw new ArithmeticException();
            }
            return BigDecimal.valueOf(valueCount);
        }
    }

    /**
     * (changed - base)/|base| × 100, with movePointRight giving an exact ×100; base 50, changed 40
     * gives -20, and the absolute value keeps the sign meaningful for a negative base: -50 to -40
     * gives +20. A zero base throws.
     */
    public static BigDecimal percentChange(BigDecimal base, BigDecimal changed) {
        return changed.subtract(base, mathContext).divide(base.abs(), mathContext).movePointRight(2);
    }

    /**
     * Packs up to four byte components into an ARGB int. More than four, or any component outside
     * 0 to 255, signals an error and returns null.
     */
    public static BigDecimal colorFromArgb(ValueList values) {
        int size = values.size();
        if (size > 4) {
            ErrorHandler2.signalError();
            return null;
        } else {
            int[] components = new int[4];
            // alpha implied?
            size = values.size() == 3 ? 1 : 0;
            // With three values alpha is preset to 255 and writing starts at slot 1, so they
            // become red, green and blue; otherwise writing starts at slot 0 and unfilled slots
            // stay 0.
            if (size == 1) components[0] = 255;
            int count = values.size();
            for (int index = 0; index < count; index++) {
                int componentValue = values.get(index).intValueExact();
                // does not represent a byte?
                if (componentValue < 0 || componentValue > 255) {
                    ErrorHandler2.signalError();
                    return null;
                }
                components[size++] = componentValue;
            }
            // Alpha fills the top byte, so any alpha of 128 or more gives a negative packed value.
            return BigDecimal.valueOf(Color.argb(components[0], components[1], components[2], components[3]));
        }
    }

    /**
     * Counts unordered selections n!/(k!(n-k)!), with the same NaN and 0 rules as permutations.
     */
    public static double combination(final double n, double k) {
        // argument is not a nonnegative number?
        if (n < 0 || k < 0) return Double.NaN;
            // k greater than n is not a valid choice
        else if (n < k) return 0;
            // n and k are integers?
        else if (Math.floor(n) == n && Math.floor(k) == k) {
            // symmetry
            k = Math.min(k, n - k);
            // After the symmetry step k is at most n/2, so the table path is used only for k from
            // 13 up with n at most 170.
            if (n <= 170 && k > 12 && k <= 170) return factorial(n) / factorial(k) / factorial(n - k);
            else {
                // stop on reaching Infinity
                final double b = n - k;
                double result = 1;
                // Multiplies (n-k+i)/i for i from k down to 1; for n = 5, k = 2, b = 3 gives 5/2 =
                // 2.5, then ×4/1 = 10.
                while (k > 0.5 && result < Double.POSITIVE_INFINITY) {
                    result *= (b + k) / k;
                    k--;
                }
                return result;
            }
        } else return Math.exp(logGamma(n) - logGamma(k) - logGamma(n - k));
    }

    // keeps the element for which the comparison with the current result equals compareToEquals
    public static BigDecimal selectExtreme(int compareToEquals, ArrayList values) {
        // With 1 an element replaces the result when it is smaller, giving the minimum; with -1 it
        // gives the maximum. Ties keep the earlier element, and an empty list throws.
        BigDecimal result = (BigDecimal) values.get(0),
                bigDecimal;
        int size = values.size();
        for (int index = 1; index < size; index++) {
            bigDecimal = (BigDecimal) values.get(index);
            if (result.compareTo(bigDecimal) == compareToEquals)
                result = (BigDecimal) values.get(index);
        }
        return result;
    }

    /**
     * BigDecimal.compareTo returns only -1, 0 or 1, so comparison 1 tracks the minimum and -1 the
     * maximum. The result is 1-based and keeps the first of tied extremes: [4, 9, 9] with -1 gives
     * 2.
     */
    public static BigDecimal indexOfExtreme(ValueList values, int comparison) {
        // return value is the index (+1) for the greatest or least value
        BigDecimal bigDecimal;
        int resultIndex = 0,
                size,
                index = 1;
        BigDecimal result = values.get(resultIndex);
        resultIndex++;
        size = values.size();
        while (resultIndex < size) {
            bigDecimal = values.get(resultIndex);
            if (result.compareTo(bigDecimal) == comparison) {
                result = values.get(resultIndex);
                index = resultIndex + 1;
            }
            resultIndex++;
        }
        return BigDecimal.valueOf(index);
    }

    // formats then joins the values with a comma as a delimiter
    public static String joinWithComma(List values) {
        // Returns early because get(0) below would fail on an empty list.
        if (values.isEmpty()) return "";
        // The String from toString is a copy, so later reuse of the shared buffer does not alter
        // the returned text.
        setBuffer(DisplayHelper.formatDecimal((BigDecimal) values.get(0)));
        for (int index = 1; index < values.size(); index++)
            buffer.append(", ").append(DisplayHelper.formatDecimal((BigDecimal) values.get(index)));
        return buffer.toString();
    }

    // list values are set on values
    public static void dateToParts(List values) {
        // The first element is read before clear, and the list is refilled with year, month, day,
        // hour, minute and second in the default zone. Milliseconds are dropped, so a round trip
        // through dateFromComponents keeps whole seconds only.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(((BigDecimal) values.get(0)).longValueExact());
            values.clear();
            values.add(BigDecimal.valueOf(calendar.get(Calendar.YEAR)));
            values.add(BigDecimal.valueOf(calendar.get(Calendar.MONTH) + 1));
            values.add(BigDecimal.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            values.add(BigDecimal.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
            values.add(BigDecimal.valueOf(calendar.get(Calendar.MINUTE)));
            values.add(BigDecimal.valueOf(calendar.get(Calendar.SECOND)));
        } else {
            ZonedDateTime dateTime = Instant.ofEpochMilli(((BigDecimal) values.get(0)).longValueExact()).atZone(ZoneId.systemDefault());
            values.clear();
            values.add(BigDecimal.valueOf(dateTime.getYear()));
            values.add(BigDecimal.valueOf(dateTime.getMonth().getValue()));
            values.add(BigDecimal.valueOf(dateTime.getDayOfMonth()));
            values.add(BigDecimal.valueOf(dateTime.getHour()));
            values.add(BigDecimal.valueOf(dateTime.getMinute()));
            values.add(BigDecimal.valueOf(dateTime.getSecond()));
        }
    }

    /**
     * (r2 - r1) divided by their mean, ×100; the halving is an exact division because dividing by
     * 2 always terminates. 40 and 60 give 20/50 → 40, and opposite values such as -5 and 5 divide
     * by zero and throw.
     */
    public static BigDecimal midpointPercentChange(BigDecimal ratio1, BigDecimal ratio2) {
        return ratio2.subtract(ratio1).divide(ratio1.add(ratio2).divide(BigDecimal.valueOf(2)), mathContext).movePointRight(2);
    }

    /**
     * The caller supplies the mean, and degreesOfFreedom is subtracted from the count: [2, 4] with
     * mean 3 and 1 gives (1 + 1)/1 = 2. A count equal to degreesOfFreedom divides by zero and
     * throws.
     */
    public static BigDecimal variance(List values, BigDecimal average, int degreesOfFreedom) {
        // sum of squared deviations / (number of elements - degreesOfFreedom)
        BigDecimal result = BigDecimal.ZERO;
        for (BigDecimal value : (List<BigDecimal>) values) {
            value = value.subtract(average, mathContext);
            result = result.add(value.multiply(value, mathContext), mathContext);
        }
        return result.divide(new BigDecimal(values.size() - degreesOfFreedom), mathContext);
    }

    // days, hours, minutes, seconds and milliseconds are set on result
    public static void millisToParts(BigDecimal milliseconds, ValueList result) {
        // A fractional input throws. Java's / and % truncate toward zero, so 90,061,001 gives 1,
        // 1, 1, 1, 1, while -90,000,000 gives -1 day, -1 hour and zeros.
        long millis = milliseconds.longValueExact();
        result.clear();
        result.add(BigDecimal.valueOf(millis / 86_400_000L));
        millis %= 86_400_000L;
        int tempInteger = (int) millis;
        if (millis != tempInteger) throw new ArithmeticException();
        result.add(BigDecimal.valueOf(tempInteger / 3_600_000));
        tempInteger %= 3_600_000;
        result.add(BigDecimal.valueOf(tempInteger / 60_000));
        tempInteger %= 60_000;
        result.add(BigDecimal.valueOf(tempInteger / 1000));
        tempInteger %= 1000;
        result.add(BigDecimal.valueOf(tempInteger));
    }

    // gamma function is used for non-integers and large values
    public static double factorial(double z) {
        // undefined for negative arguments
        if (z < 0) return Double.NaN;
            // is a nonnegative integer?
        else if (z <= 170 && Math.floor(z) == z) {
            // integer >> 3 picks the table entry for the nearest lower multiple of 8, and integer
            // & 7 says how many factors to multiply on: 11 gives 8! × 9 × 10 × 11 = 39,916,800.
            // 170 uses index 21, the last entry.
            int integer = (int) z;
            // table holds the factorial of the nearest lower multiple of 8
            switch (integer & 7) {
                case 1:
                    return factorialsByEight[integer >> 3] * z;
                case 2:
                    return factorialsByEight[integer >> 3] * ((z - 1) * z);
                case 3:
                    return factorialsByEight[integer >> 3] * ((z - 2) * ((z - 1) * z));
                case 4:
                    return factorialsByEight[integer >> 3] * ((z - 3) * ((z - 2) * ((z - 1) * z)));
                case 5:
                    return factorialsByEight[integer >> 3] * ((z - 4) * ((z - 3) * ((z - 2) * ((z - 1) * z))));
                case 6:
                    return factorialsByEight[integer >> 3] * ((z - 5) * ((z - 4) * ((z - 3) * ((z - 2) * ((z - 1) * z)))));
                case 7:
                    return factorialsByEight[integer >> 3] * ((z - 6) * ((z - 5) * ((z - 4) * ((z - 3) * ((z - 2) * ((z - 1) * z))))));
                default:
                    return factorialsByEight[integer >> 3];
            }
        } else return Math.exp(logGamma(z));
    }

    /**
     * Changes the caller's list: every element becomes absolute and the list is sorted, so the
     * smallest value seeds the result. An empty list throws in sortAscending.
     */
    public static BigDecimal gcd(List values) {
        absAll(values);
        // elements are set on values
        sortAscending(values);
        // Each further element is folded in by Euclid's method: [12, -18, 8] becomes [8, 12, 18],
        // then gcd(8, 12) = 4 and gcd(4, 18) = 2.
        BigDecimal result = (BigDecimal) values.get(0),
                bigDecimal;
        int index = 1;
        while (index < values.size()) {
            bigDecimal = (BigDecimal) values.get(index);
            // Euclidean algorithm
            while (true) {
                try {
                    // remainder also works for non-integers, so 1.5 and 0.5 give 0.5.
                    bigDecimal = bigDecimal.remainder(result, mathContext);
                } catch (ArithmeticException ex) {
                    // divisor is zero
                    result = bigDecimal;
                    break;
                }
                // A zero remainder means result divides the element, so result is the running gcd;
                // otherwise the pair shifts down one step.
                if (bigDecimal.signum() == 0) break;
                BigDecimal remainder = bigDecimal;
                bigDecimal = result;
                result = remainder;
            }
            index++;
        }
        return result;
    }

    /**
     * A single negative element switches every element to percentage-rate handling. Each rate
     * becomes a growth factor 1 + r/100, a zero rate stays 0, and a rate of -100 or less throws.
     */
    public static BigDecimal geometricMean(ArrayList values) {
        // any negative element means the elements are percentage rates
        boolean isPercentage = false;
        for (BigDecimal bigDecimal : (List<BigDecimal>) values)
            if (bigDecimal.signum() < 0) {
                isPercentage = true;
                break;
            }
        double result = 0,
                bigDecimal;
        // result == 0 marks an empty product, so the first nonzero value seeds it. Zeros are left
        // out of the product but still counted in the root's n below.
        for (Object value : values) {
            bigDecimal = ((BigDecimal) value).doubleValue();
            if (isPercentage) {
                bigDecimal /= 100;
                if (bigDecimal > 0) bigDecimal++;
                else if (bigDecimal < 0) {
                    if (bigDecimal > -1) bigDecimal++;
                    else throw new ArithmeticException();
                }
            }
            // zero elements are skipped
            if (bigDecimal != 0) if (result == 0)
                result = bigDecimal;
            else result *= bigDecimal;
        }
        // For rates 10 and -5 the product 1.1 × 0.95 = 1.045 has square root about 1.0223,
        // returned as about 2.23 percent; plain values 2 and 8 give 4.
        result = Math.pow(result, 1D / values.size());
        if (isPercentage)
            if (result > 0) --result;
            else result = -result;
        // Rounded with ExpressionEvaluator.DOUBLE_DIGITS because the computation ran in double.
        return BigDecimal.valueOf(isPercentage ? 100 * result : result).round(ExpressionEvaluator.DOUBLE_DIGITS);
    }

    // number of significant digits, trailing zeros of the integer part included
    public static BigDecimal precisionOf(BigDecimal bigDecimal) {
        // A zero with positive scale becomes plain 0, giving precision 1; other positive-scale
        // values lose trailing fractional zeros, so 12.340 counts 4 digits.
        if (bigDecimal.scale() > 0)
            if (bigDecimal.signum() == 0)
                bigDecimal = new BigDecimal(BigInteger.ZERO, 0);
            else
                // zeros to the right of the decimal point are not counted
                bigDecimal = bigDecimal.stripTrailingZeros();
        // stripTrailingZeros can give a negative scale, as with 1200.0 becoming 1.2E+3 of
        // precision 2, so subtracting the scale restores the integer zeros and gives 4.
        int result = bigDecimal.precision();
        return BigDecimal.valueOf(bigDecimal.scale() < 0 ? result - bigDecimal.scale() : result);
    }

    // scale without trailing zeros to the right of the decimal point
    public static BigDecimal scaleOf(BigDecimal bigDecimal) {
        // 1.2300 gives 2 and 5.00 or 0.000 give 0; a value whose scale is already 0 or negative is
        // returned as is, so 1.2E+3 gives -2.
        int scale = bigDecimal.scale();
        if (scale > 0)
            if (bigDecimal.signum() == 0)
                bigDecimal = new BigDecimal(BigInteger.ZERO, 0);
            else bigDecimal = bigDecimal.stripTrailingZeros();
        scale = bigDecimal.scale();
        return BigDecimal.valueOf(scale);
    }

    // Lanczos algorithm is used
    public static double logGamma(double z) {
        // g is the Lanczos parameter that goes with lanczosCoefficients, and base must be taken
        // from the original z because the loop below increments z.
        double g = 607 / 128., x = 0.9999999999999971, base = g + 0.5 + z;
        final int n = 14;
        // Adds coefficient i divided by the original z plus i + 1, for all 14 coefficients.
        for (int i = 0; i < n; i++) {
            x += lanczosCoefficients[i] / ++z;
        }
        // 0.9189385332046728 is ln(sqrt(2 * pi))
        double logSum = Math.log(x) + 0.9189385332046728;
        // The result is the log of Gamma(z + 1), that is of z!, which is why factorial and the
        // combinatoric functions take exp of it directly; base - g equals the original z + 0.5.
        return Math.log(base) * (base - g) + logSum - base;
    }

    // returns the element selected by comparing the first two elements, or 0 if none is selected
    public static BigDecimal choose(ValueList values) {
        int valuesSize = values.size();
        if (valuesSize > 5) {
            ErrorHandler2.signalError();
            return null;
        } else {
            // Calls with more than five elements return through the branch above, so from here
            // size is at most 5.
            int index = 0,
                    selected = 5,
                    size = values.size(),
                    comparison = values.get(0).compareTo(values.get(1));
            // Picks by comparing the first two elements: greater gives the third element, less
            // gives the fourth if there are four or five, equal gives the fifth if there are five,
            // and every other case leaves index 0. For example (2, 1, a, b) returns a.
            if (size < 6) {
                if (comparison > 0) index = 2;
                else if (size != 3) {
                    if (comparison == -1) index = 3;
                    else if (size != 4) index = 4;
                }
            } else {
                if (comparison == 1)
                    selected = values.get(0).signum() == -1 ? 4 : 2;
                else if (comparison == -1) {
                    if (values.get(1).signum() != -1) selected = 3;
                } else if (size != 6) {
                    int signum = values.get(0).signum();
                    if (signum > -1)
                        selected = size < 9 || signum != 0 ? 6 : 8;
                    else if (size > 7) selected = 7;
                    else selected = 0;
                } else selected = 0;
                index = selected;
            }
            // Index 0 means no case applied, so zero is returned instead of the first element.
            if (index > 0) return values.get(index);
            else return BigDecimal.ZERO;
        }
    }

    /**
     * Sorts the caller's list in place; an empty list throws in sortAscending.
     */
    public static BigDecimal median(ArrayList values) {
        sortAscending(values);
        // median is the element at the center
        int size = values.size();
        BigDecimal ad;
        // For an odd size, half is the centre: size 5 gives index 2.
        int half = size / 2;
        if (size % 2 == 1)
            // size is odd
            ad = (BigDecimal) values.get(half);
            // size is even
        else {
            // For an even size the two central elements are averaged, with the sum exact and only
            // the halving rounded to mathContext: [4, 1, 3, 2] sorts to [1, 2, 3, 4], giving (2 +
            // 3)/2 = 2.5.
            ad = (BigDecimal) values.get(half - 1);
            ad = ad.add((BigDecimal) values.get(half));
            ad = ad.divide(BigDecimal.valueOf(2), mathContext);
        }
        return ad;
    }
}
