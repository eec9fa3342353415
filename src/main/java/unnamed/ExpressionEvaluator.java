/*
 * Evaluates calculator and program expressions by recursive descent over input between pos and
 * end: each parse level consumes the operators of its priority and hands back a BigDecimal or a
 * ValueList to the level above. Any error goes through fail, which records errorCode, errorName
 * and errorPosition and throws one shared exception that compute catches, so a caller reads those
 * fields after a null result. Names resolve through the program variables, π and e, and the
 * archive database pages; calls go either to the built-in function switch or to an archive program
 * run in a child evaluator through OutputSender.call. The static settings (mathContext, digit
 * counts, display and priority modes) hold for every instance, as do sharedValue, the result
 * register of parseDecimal, resolveConstant and MathFunctions.power, and the nesting counter of
 * user function calls.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Parses and evaluates the expression text of the keypad (and the expressions of performer
 * programs). Values are BigDecimal numbers or ValueList lists ("1, 2, 3"). A failed evaluation
 * leaves errorCode below 0 (the codes Calc.errorMessage and Performer.errorMessage read) or 0 for
 * a syntax error at errorPosition.
 */
public final class ExpressionEvaluator {

    /** Calculation context: precision plus mantissa digits and two guard digits. */
    public static MathContext mathContext = new MathContext(32, RoundingMode.HALF_UP);
    /**
     * Rounding table, pairs of (decimal places, BigDecimal.ROUND_* mode): 0/1 tax+, 2/3 tax−,
     * 10/11 result rounding, 12 seconds of the degree format. Loaded by PrecisionSettings from
     * startPrefs "rounding".
     */
    public static final int[] constants = {2, 4, 2, 4, 0, 4, 2, 4, 2, 4, 6, 4, 2, 4, 0, 4, 0, 4};
    /** Last scalar result; sharedValue is the scratch register of parseDecimal, resolveConstant and MathFunctions. */
    public static BigDecimal lastValue, sharedValue;
    /** Text handed between the performer and its interpreter (program text, memory value). */
    public static String lastText;
    /**
     * precision ("length"): integer digits shown before scientific notation; mantissaDigits:
     * decimal places; displayMode ("exp"): 0 auto, 1 scientific, 2 engineering; operatorCode
     * ("priority"): 2 follows operator priority, 1 computes left to right; lastInput: brackets
     * closed automatically by the last evaluation.
     */
    public static int precision = 15, mantissaDigits = 15, displayMode, operatorCode = 2, lastInput;
    /** stripZeros ("zeros"), unlimitedPrecision ("smart_mode"), allowNesting ("auto_brackets"). */
    public static boolean stripZeros = true, unlimitedPrecision, allowNesting, lengthLimited;
    /** Array divider (startPrefs "array_divider"). */
    public static char variableChar = ';';

    /**
     * Results computed in double (trigonometry, logarithms, hyperbolic functions) are rounded to
     * 15 significant digits, about what a double carries, so new BigDecimal(0.1) shows as
     * 0.100000000000000 and not as its full binary expansion.
     */
    static final MathContext DOUBLE_DIGITS = new MathContext(15, RoundingMode.HALF_EVEN);
    /**
     * Parsed with mathContext at each use, so π follows the current precision instead of being
     * held to double accuracy.
     */
    private static final String PI = "3.14159265358979323846264338327950288419716939937510582097494459230781640628620899862803482534211706798214808651328230664709384460955058223172535940812848111745028410270193852110555964462294895493038196";
    private static final String E = "2.71828182845904523536028747135266249775724709369995957496696762772407663035354759457138217852516642742746639193200305992181741359662904357290033429526059563073813232862794349076323382988075319525101901";

    /**
     * Its start and end are set by parseName to mark a name, and getToken returns that span as the
     * name.
     */
    public final TokenScanner scanner;
    /**
     * Turns the digit text of parseNumber into a BigDecimal; compute marks its entries active or
     * free before each run.
     */
    public final ScratchList numbers;
    public final ArrayList<CharSequence> labelList = new ArrayList<>();
    /** Variables of a running program. */
    public final HashMap<String, Object> variables = new HashMap<>();
    /** The sensors of a performer program (none for the keypad). */
    public SensorController sensors;
    /**
     * The text of the last compute call; pos and end index into it, and nothing outside the
     * from..to range is read.
     */
    public String input;
    /** 0 DEG, 1 RAD, 2 GRA */
    public int angles;
    /**
     * errorCode 1 means no failure; compute sets it back to 1 and fail overwrites it. groupDepth
     * is the count of '(' opened minus ')' closed, so it stays above 0 only when auto_brackets
     * lets a bracket stay open.
     */
    public int errorCode = 1, errorPosition, groupDepth;
    public boolean inGroup;
    /** The formatted result of the last successful parseExpression. */
    public String targetName;
    /**
     * errorName is the function or name an error concerns (null for a plain syntax error);
     * errorPlace is the trimmed text of the range being evaluated.
     */
    public String errorName;
    public CharSequence errorPlace;

    /**
     * Static, so one counter covers every evaluator: a user function calling itself through child
     * evaluators raises it at each level, and the 50th level fails with -20.
     */
    private static int callDepth;
    /**
     * pos is the next character to read; end is exclusive, so a compute over a substring never
     * looks past it.
     */
    private int pos, end;
    /**
     * True when the operand just parsed ended in '%'; parseSum and parseChain read it to turn 10%
     * into a share of the left operand, and parsePostfix, parseProduct and parsePower clear it.
     */
    private boolean percentOperand;

    /**
     * No message, no cause, suppression and stack trace disabled, so a single instance can be
     * thrown cheaply as a jump out of any depth of the recursive parse; all error details travel
     * in the evaluator's fields.
     */
    private static final class Failure extends RuntimeException {
        Failure() {
            super(null, null, false, false);
        }
    }

    /**
     * Thrown by fail only; compute catches it and returns null.
     */
    private static final Failure FAILURE = new Failure();

    /**
     * The angle mode comes from the "start" preferences at construction, so a later change there
     * reaches only evaluators created after it.
     */
    public ExpressionEvaluator(final Context context) {
        scanner = new TokenScanner(this);
        numbers = new ScratchList(this);
        angles = context.getSharedPreferences("start", Context.MODE_PRIVATE).getInt("angles", 0);
    }

    /** An evaluator for a user function called by parent. */
    private ExpressionEvaluator(final ExpressionEvaluator parent) {
        scanner = new TokenScanner(this);
        numbers = new ScratchList(this);
        angles = parent.angles;
        sensors = parent.sensors;
    }

    /**
     * Precision is the integer digits plus the decimal places plus two guard digits: 15 and 15
     * give 32, the starting mathContext. mantissaDigits must already hold its new value, as it is
     * read here.
     */
    public static void setLength(final int length) {
        precision = length;
        mathContext = new MathContext(length + mantissaDigits + 2, RoundingMode.HALF_UP);
    }

    /** Rounds to the mantissa (more places past leading zeros in smart mode) and formats. */
    public static String formatNumber(BigDecimal value) {
        int mantissa = mantissaDigits;
        final int scale = value.scale();
        if (scale > mantissa) {
            final int leadingZeros = scale - value.precision();
            if (unlimitedPrecision) {
                if (leadingZeros > 0) mantissa += leadingZeros;
            } else if (leadingZeros > 100) {
                return "0";
            }
            value = value.setScale(mantissa, RoundingMode.HALF_UP);
        }
        return DisplayHelper.formatDecimal(value);
    }

    /** Parses a number as displayed ('−' minus, group separators) into sharedValue. */
    public static boolean parseDecimal(final String text) {
        final StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            if (c == '\u2212' || c == '\u2013') builder.append('-');
            else if (!isGroupSeparator(c)) builder.append(c);
        }
        try {
            sharedValue = new BigDecimal(builder.toString().trim(), mathContext);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The plain space counts here for parseDecimal, but parseNumber refuses it inside a number, so
     * "2 3" in an expression stays two operands.
     */
    private static boolean isGroupSeparator(final char c) {
        return c == '\u2006' || c == '\u00a0' || c == '\'' || c == '\u02d1' || c == '\u22c5' || c == ' ';
    }

    /** Puts the value of a constant (π, e, an archive constant or variable) into sharedValue. */
    public final boolean resolveConstant(final String name) {
        final Object value = lookup(name);
        if (value instanceof BigDecimal) {
            sharedValue = (BigDecimal) value;
            return true;
        }
        return false;
    }

    /**
     * Clears the error state and the label list; the program variables are kept.
     */
    public final void reset() {
        errorCode = 1;
        errorPosition = 0;
        groupDepth = 0;
        errorName = null;
        errorPlace = null;
        labelList.clear();
    }

    /**
     * Evaluates the text; on success targetName holds the formatted result, lastValue the value
     * (for a number) and lastInput the count of brackets closed automatically.
     */
    public final boolean parseExpression(final CharSequence text) {
        final Object value = compute(text.toString());
        if (value == null) return false;
        lastInput = groupDepth;
        if (value instanceof BigDecimal) {
            lastValue = (BigDecimal) value;
            targetName = formatNumber(lastValue);
        } else {
            targetName = format(value);
        }
        return true;
    }

    /**
     * A list is written as its formatted elements joined by ", ", so 1, 2.5 prints as "1, 2.5"
     * with each element rounded like a single number.
     */
    public static String format(final Object value) {
        if (value instanceof BigDecimal) return formatNumber((BigDecimal) value);
        final ValueList list = (ValueList) value;
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) builder.append(", ");
            builder.append(formatNumber(list.get(i)));
        }
        return builder.toString();
    }

    /**
     * Evaluates a whole text, one trailing ';' allowed. Returns a BigDecimal or ValueList, or null
     * with errorCode set. On success groupDepth holds the brackets closed automatically.
     */
    public final Object compute(final String text) {
        return compute(text, 0, text.length());
    }

    /**
     * Every call starts from a clean error state, so a caller needs no reset between evaluations
     * of the same evaluator.
     */
    public final Object compute(final String text, final int from, final int to) {
        input = text;
        pos = from;
        end = to;
        groupDepth = 0;
        errorCode = 1;
        errorName = null;
        errorPlace = text.substring(from, to).trim();
        // number entries not used since the last evaluation become free for reuse
        for (VariableEntry entry : numbers) {
            if (entry.active) entry.free = true;
            entry.active = true;
        }
        try {
            // An empty or all-space range is a syntax error at position 0.
            skipSpaces();
            if (pos >= end) fail(0, null);
            final Object value = parseList();
            skipSpaces();
            // Any run of ';' after the value is skipped, so "1;;" gives 1, but "1;2" leaves the 2
            // unread and fails as a syntax error.
            while (pos < end && input.charAt(pos) == ';') {
                pos++;
                skipSpaces();
            }
            // A stray ')' with nothing open fails -2 and sets groupDepth to -1; any other leftover
            // text is a syntax error at its position.
            if (pos < end) {
                if (input.charAt(pos) == ')') {
                    groupDepth = -1;
                    fail(-2, null);
                }
                fail(0, null);
            }
            return value;
        } catch (Failure f) {
            return null;
        } catch (NumberFormatException e) {
            // new BigDecimal(double) of NaN or an infinity
            errorCode = -3;
            errorPosition = pos;
            return null;
        } catch (ArithmeticException e) {
            // exponent overflow of a BigDecimal operation
            errorCode = -10;
            errorPosition = pos;
            return null;
        }
    }

    /**
     * errorPosition is clamped to the last character of the range: with end 5 and pos 5 it is 4,
     * and an empty range gives 0. It always throws, so the "return null" lines after calls to it
     * only satisfy the compiler.
     */
    private void fail(final int code, final String name) {
        errorCode = code;
        errorName = name;
        errorPosition = Math.min(pos, Math.max(end - 1, 0));
        throw FAILURE;
    }

    private void skipSpaces() {
        while (pos < end && input.charAt(pos) == ' ') pos++;
    }

    /**
     * At the end it gives '\0', which matches no operator, so every operator loop stops there.
     */
    private char peek() {
        skipSpaces();
        return pos < end ? input.charAt(pos) : '\0';
    }

    // list := sum (',' sum)*
    private Object parseList() {
        final Object first = parseSum();
        if (peek() != ',') return first;
        final ValueList list = new ValueList();
        addAll(list, first);
        while (peek() == ',') {
            pos++;
            addAll(list, parseSum());
        }
        return list;
    }

    private static void addAll(final ValueList list, final Object value) {
        if (value instanceof ValueList) list.addAll((ValueList) value);
        else list.add((BigDecimal) value);
    }

    /**
     * In priority mode + and − bind looser than products; operands go through number, so "(1,
     * 2)+3" fails -12 with "+" as the name. percentOperand is cleared before each right operand so
     * only that operand's own '%' counts.
     */
    private Object parseSum() {
        if (operatorCode != 2) return parseChain();
        final Object first = parseProduct();
        char c = peek();
        if (c != '+' && c != '-' && c != '\u2212') return first;
        BigDecimal value = number(first, String.valueOf(c));
        for (; c == '+' || c == '-' || c == '\u2212'; c = peek()) {
            pos++;
            percentOperand = false;
            BigDecimal right = number(parseProduct(), String.valueOf(c));
            // a percent operand of + and − is a percentage of the left operand: 200+10% = 220
            if (percentOperand) right = value.multiply(right, mathContext);
            value = c == '+' ? value.add(right, mathContext) : value.subtract(right, mathContext);
        }
        return value;
    }

    /**
     * Product operators and operands written without a sign share one loop, so "2(3+4)" is 14 and
     * "2e" is 2×e when no exponent digits follow. A doubled backslash is the remainder, a single
     * one the integer division. Clearing percentOperand after each step makes 200+2×10% give
     * 200.2, as the percent no longer ends the operand.
     */
    private Object parseProduct() {
        Object first = parseUnary();
        char c = peek();
        if (!isProductOperator(c) && !startsOperand(c)) return first;
        BigDecimal value = number(first, String.valueOf(c));
        for (; isProductOperator(c) || startsOperand(c); c = peek()) {
            int operator = c;
            if (isProductOperator(c)) {
                pos++;
                if (c == '\\' && pos < end && input.charAt(pos) == '\\') {
                    pos++;
                    operator = '%';
                }
            } else {
                operator = '×';
            }
            value = apply(operator, value, number(parseUnary(), String.valueOf(c)));
            percentOperand = false;
        }
        return value;
    }

    private static boolean isProductOperator(final char c) {
        return c == '×' || c == '*' || c == '÷' || c == '/' || c == '\\';
    }

    // an operand multiplied without a sign: 2π, 2(3+4), 3sin(30), 2√2 (not 2 3)
    private static boolean startsOperand(final char c) {
        return c == '(' || c == '√' || c == 'π' || Character.isLetter(c);
    }

    // without priority every binary operator is applied from left to right: 2+3×4 = 20
    private Object parseChain() {
        Object first = parseUnary();
        char c = peek();
        if (!isChainOperator(c) && !startsOperand(c)) return first;
        BigDecimal value = number(first, String.valueOf(c));
        for (; isChainOperator(c) || startsOperand(c); c = peek()) {
            int operator = c;
            if (!isChainOperator(c)) {
                operator = '×';
            } else if (++pos < end && c == '\\' && input.charAt(pos) == '\\') {
                pos++;
                operator = '%';
            }
            percentOperand = false;
            BigDecimal right = number(parseUnary(), String.valueOf(c));
            // Only + and − take a percent as a share of the left operand, as in priority mode:
            // 200+10% is 220, while 200×10% is 20.
            if (percentOperand && (c == '+' || c == '-' || c == '\u2212')) right = value.multiply(right, mathContext);
            value = apply(operator, value, right);
        }
        return value;
    }

    private static boolean isChainOperator(final char c) {
        return c == '+' || c == '-' || c == '\u2212' || c == '^' || isProductOperator(c);
    }

    /**
     * ÷, / and both backslash forms reach the default branch, where a zero divisor fails -1.
     * Integer division truncates toward zero and the remainder takes the dividend's sign: -7\2 is
     * -3 and -7\\2 is -1. Plain division rounds to mathContext, so 1/3 has 32 digits with the
     * default settings.
     */
    private BigDecimal apply(final int operator, final BigDecimal left, final BigDecimal right) {
        switch (operator) {
            case '+':
                return left.add(right, mathContext);
            case '-':
            case '\u2212':
                return left.subtract(right, mathContext);
            case '×':
            case '*':
                return left.multiply(right, mathContext);
            case '^':
                return power(left, right);
            default:
                if (right.signum() == 0) fail(-1, null);
                if (operator == '\\') return left.divideToIntegralValue(right, mathContext);
                // '\\' (written as '%' here): remainder of the integer division
                if (operator == '%') return left.remainder(right, mathContext);
                return left.divide(right, mathContext);
        }
    }

    /**
     * A zero base with a negative exponent is reported as a division by zero (-1). A negative base
     * needs an integer exponent: (-8)^2.0 passes once trailing zeros are stripped, (-8)^0.5 fails
     * -3. MathFunctions.power leaves its result in sharedValue and returns false on overflow
     * (-10).
     */
    private BigDecimal power(final BigDecimal base, final BigDecimal exponent) {
        if (base.signum() == 0 && exponent.signum() < 0) fail(-1, null);
        if (base.signum() < 0 && exponent.scale() > 0 && exponent.stripTrailingZeros().scale() > 0) fail(-3, null);
        if (!MathFunctions.power(base, exponent)) fail(-10, null);
        return sharedValue;
    }

    /**
     * Prefix operators recurse, so "--2" is 2 and '±' negates. They bind looser than ^ because the
     * operand comes from parsePower: -2^2 is -4, and √4^2 is √16 = 4. A negative radicand such as
     * √-4 fails -3.
     */
    private Object parseUnary() {
        final char c = peek();
        if (c == '-' || c == '\u2212' || c == '±') {
            pos++;
            return negate(parseUnary());
        }
        if (c == '+') {
            pos++;
            return parseUnary();
        }
        if (c == '√') {
            pos++;
            final BigDecimal value = number(parseUnary(), "√");
            if (value.signum() < 0) fail(-3, null);
            return sqrt(value);
        }
        return parsePower();
    }

    /**
     * A list is negated in a new list, so the value passed in is not altered.
     */
    private static Object negate(final Object value) {
        if (value instanceof BigDecimal) return ((BigDecimal) value).negate();
        final ValueList list = new ValueList((ValueList) value);
        for (int i = 0; i < list.size(); i++) list.set(i, list.get(i).negate());
        return list;
    }

    /**
     * Only in priority mode; the exponent is parsed by parseUnary, which calls back here, and that
     * gives the right associativity. percentOperand is cleared because a power is never a
     * percentage.
     */
    private Object parsePower() {
        final Object base = parsePostfix();
        if (operatorCode != 2 || peek() != '^') return base;
        pos++;
        // right associative, 2^-1 allowed: 2^3^2 = 512
        final Object exponent = parseUnary();
        percentOperand = false;
        return power(number(base, "^"), number(exponent, "^"));
    }

    /**
     * Postfix operators repeat left to right: 3!! is 720 and 50% is 0.5. percentOperand ends up
     * true only when '%' is the last of them.
     */
    private Object parsePostfix() {
        percentOperand = false;
        Object value = parsePrimary();
        for (char c = peek(); c == '!' || c == '%'; c = peek()) {
            pos++;
            final BigDecimal number = number(value, String.valueOf(c));
            if (c == '%') {
                value = number.movePointLeft(2);
                percentOperand = true;
            } else {
                value = factorial(number);
                percentOperand = false;
            }
        }
        return value;
    }

    /**
     * 0! and 1! are 1 since the loop does not run. 5.0 is taken as the integer 5 once trailing
     * zeros are stripped, while non-integers go through the double routine and fail -14 on a NaN
     * or infinite result. Counts beyond int or above 100000 fail -10, and each product is rounded
     * to mathContext.
     */
    private BigDecimal factorial(final BigDecimal value) {
        if (value.signum() < 0) fail(-14, "!");
        final BigDecimal integer = value.stripTrailingZeros();
        if (integer.scale() > 0) return fromDouble(MathFunctions.factorial(value.doubleValue()), -14, "!");
        final int n;
        try {
            n = integer.intValueExact();
        } catch (ArithmeticException e) {
            fail(-10, null);
            return null;
        }
        if (n > 100000) fail(-10, null);
        BigDecimal result = BigDecimal.ONE;
        for (int i = 2; i <= n; i++) result = result.multiply(BigDecimal.valueOf(i), mathContext);
        return result;
    }

    /**
     * A missing operand at the end, as in "2+", is a syntax error here; a '(' raises groupDepth
     * before the inner list is parsed.
     */
    private Object parsePrimary() {
        final char c = peek();
        if (pos >= end) fail(0, null);
        if (c == '(') {
            pos++;
            groupDepth++;
            final Object value = parseList();
            closeBracket();
            return value;
        }
        if (Character.isDigit(c) || c == '.') return parseNumber();
        if (c == 'π') {
            pos++;
            return new BigDecimal(PI, mathContext);
        }
        if (Character.isLetter(c) || c == '_') return parseName();
        fail(0, null);
        return null;
    }

    /**
     * A matching ')' lowers groupDepth again; text other than the end or ';' where ')' was
     * expected is a syntax error.
     */
    private void closeBracket() {
        if (peek() == ')') {
            pos++;
            groupDepth--;
            return;
        }
        // a missing ')' at the end is closed automatically with auto_brackets; groupDepth then
        // counts the brackets still open
        if (pos >= end || input.charAt(pos) == ';') {
            // With auto_brackets "2×(3+4" gives 14 and groupDepth stays 1, which parseExpression
            // passes on as lastInput.
            if (allowNesting) return;
            fail(-2, null);
        }
        fail(0, null);
    }

    /**
     * Digits and a single point are collected; a group separator other than a space is skipped
     * only between a digit and a following digit, so "1'000" is 1000. A second point ends the
     * number, leaving "1.2.3" to fail later as a syntax error, and a lone "." fails at its start.
     */
    private BigDecimal parseNumber() {
        final int start = pos;
        final StringBuilder digits = new StringBuilder();
        boolean point = false, digit = false;
        while (pos < end) {
            final char c = input.charAt(pos);
            if (Character.isDigit(c)) {
                digits.append(c);
                digit = true;
            } else if (c == '.' && !point) {
                digits.append(c);
                point = true;
            } else if (!(digit && isGroupSeparator(c) && c != ' ' && pos + 1 < end && Character.isDigit(input.charAt(pos + 1)))) {
                break;
            }
            pos++;
        }
        if (!digit) {
            pos = start;
            fail(0, null);
        }
        // exponent: 1E5, 1E+5, 2.5e−3 (an 'e' not followed by digits is the constant e)
        if (pos < end && (input.charAt(pos) == 'E' || input.charAt(pos) == 'e')) {
            int p = pos + 1;
            final StringBuilder exponent = new StringBuilder("E");
            if (p < end) {
                final char s = input.charAt(p);
                if (s == '+' || s == '-' || s == '\u2212') {
                    exponent.append(s == '+' ? '+' : '-');
                    p++;
                }
            }
            if (p < end && Character.isDigit(input.charAt(p))) {
                while (p < end && Character.isDigit(input.charAt(p))) exponent.append(input.charAt(p++));
                pos = p;
                digits.append(exponent);
            }
        }
        // A NumberFormatException from the conversion is reported as an overflow (-10).
        try {
            return numbers.toDecimal(digits);
        } catch (NumberFormatException e) {
            fail(-10, null);
            return null;
        }
    }

    /**
     * A name runs over letters, digits and '_' but stops at π, which is itself a letter, so "rπ"
     * is r×π. Empty parentheses pass a null argument to call. Without parentheses an unknown name
     * fails -21, and a built-in function name fails -16, so "sin 30" fails while "sin(30)" works.
     */
    private Object parseName() {
        final TokenScanner scanner = this.scanner;
        scanner.start = pos;
        while (pos < end && (Character.isLetterOrDigit(input.charAt(pos)) || input.charAt(pos) == '_') && input.charAt(pos) != 'π') pos++;
        scanner.end = pos;
        final String name = scanner.getToken().toString();
        if (peek() == '(') {
            pos++;
            groupDepth++;
            final Object argument;
            if (peek() == ')') {
                argument = null;
            } else {
                argument = parseList();
            }
            closeBracket();
            return call(name, argument);
        }
        final Object value = lookup(name);
        if (value != null) return value;
        if (isFunction(name)) fail(-16, name);
        fail(-21, name);
        return null;
    }

    /** Program variables, π, e, then the archive's variables (type 7) and constants (type 6). */
    public final Object lookup(final String name) {
        final Object value = variables.get(name);
        // a list is copied, as order, ABS and negation change their list
        if (value instanceof ValueList) return new ValueList((ValueList) value);
        if (value != null) return value;
        switch (name) {
            case "π":
            case "pi":
                return new BigDecimal(PI, mathContext);
            case "e":
                return new BigDecimal(E, mathContext);
            default:
                break;
        }
        final BigDecimal variable = archiveValue(name, 7);
        return variable != null ? variable : archiveValue(name, 6);
    }

    /** The value of an archive entry titled name on a page of the type (7 variables, 6 constants). */
    private static BigDecimal archiveValue(final String name, final int type) {
        final String content = archiveContent(name, type);
        return content != null && parseDecimal(content) ? sharedValue : null;
    }

    /** The content of the archive entry titled name on the pages of the type. */
    private static String archiveContent(final String name, final int type) {
        for (final long page : DatabaseHolder.getFolderIds(type)) {
            final Cursor cursor = DatabaseHolder.database.query("archive", new String[]{"content"}, "page=? AND title=?",
                    new String[]{String.valueOf(page), name}, null, null, null);
            final String content = cursor.moveToFirst() ? cursor.getString(0) : null;
            cursor.close();
            if (content != null) return content;
        }
        return null;
    }

    /**
     * Where a scalar is needed a list fails -12, naming the operator or function that got it.
     */
    private BigDecimal number(final Object value, final String name) {
        if (value instanceof BigDecimal) return (BigDecimal) value;
        fail(-12, name);
        return null;
    }

    /**
     * A scalar becomes a one-element list; a list is returned as it is, so order, ABS, date_time
     * and t_mean change it in place. lookup already copies variable lists, and parsed lists are
     * new, so no stored value is altered.
     */
    private ValueList list(final Object value) {
        if (value instanceof ValueList) return (ValueList) value;
        final ValueList list = new ValueList();
        list.add((BigDecimal) value);
        return list;
    }

    /**
     * Names are case-sensitive: abs and ABS, date_time and DATE are different entries. Any name
     * not listed is looked up as an archive function by call.
     */
    private static boolean isFunction(final String name) {
        switch (name) {
            case "sin": case "cos": case "tan": case "ctg": case "asin": case "acos": case "atan": case "actg":
            case "sinh": case "cosh": case "tanh": case "asinh": case "acosh": case "atanh":
            case "deg": case "rad": case "ln": case "log": case "lb": case "exp": case "sqrt":
            case "int": case "abs": case "round": case "ceil": case "floor": case "pow": case "hypot":
            case "sum": case "avg": case "min": case "max": case "minID": case "maxID": case "gcd": case "lcm":
            case "psd": case "median": case "g_mean": case "count": case "order": case "ABS":
            case "change": case "difference": case "lgamma": case "random": case "mantissa":
            case "precision": case "scale": case "color": case "DATE": case "calendar": case "period":
            case "date_time": case "duration": case "copySign": case "logic": case "exponent": case "merge":
            case "time": case "sensor": case "acceleration": case "gravity": case "orientation": case "gyroscope":
            case "light": case "pressure": case "degrees": case "pay": case "fraction": case "set": case "slice":
            case "copy": case "HH": case "t_mean": case "humidity":
                return true;
            default:
                return false;
        }
    }

    /**
     * With empty parentheses only random (in [0, 1)), time (milliseconds since the epoch) and the
     * sensor names are allowed; others fail -13. Library exceptions are mapped to error codes,
     * while a Failure from fail passes through unchanged.
     */
    private Object call(final String name, final Object argument) {
        if (!isFunction(name)) return userFunction(name, argument);
        if (argument == null) {
            switch (name) {
                case "random":
                    return BigDecimal.valueOf(Math.random());
                case "time":
                    return BigDecimal.valueOf(System.currentTimeMillis());
                case "sensor":
                case "acceleration":
                case "gravity":
                case "orientation":
                case "gyroscope":
                case "light":
                case "pressure":
                case "humidity":
                    return sensor(name);
                default:
                    fail(-13, name);
            }
        }
        try {
            return function(name, argument);
        } catch (NumberFormatException e) {
            // a NaN or infinite double result
            fail(-4, name);
        } catch (ArithmeticException | IndexOutOfBoundsException e) {
            // For example round(2.5, 1.5) throws in intValueExact and slice with an index out of
            // range throws from subList, and both are reported as -14 for that function.
            fail(-14, name);
        }
        return null;
    }

    /** A function of the archive's functions pages (type 2), run as a program with the arguments. */
    private Object userFunction(final String name, final Object argument) {
        final String program = archiveContent(name, 2);
        if (program == null) fail(-8, name);
        if (callDepth == 50) fail(-20, name);
        final ExpressionEvaluator function = new ExpressionEvaluator(this);
        final Object value;
        callDepth++;
        try {
            value = OutputSender.call(function, program, argument == null ? new ValueList() : list(argument));
        } finally {
            callDepth--;
        }
        if (value == null) fail(function.errorCode == -11 || function.errorCode == -13 || function.errorCode == -20 ? function.errorCode : -4, name);
        return value;
    }

    private Object function(final String name, final Object argument) {
        switch (name) {
            case "sin":
            case "cos":
            case "tan":
            case "ctg":
                return trigonometric(name, number(argument, name));
            case "asin":
                // Inverse functions convert the radian result into the current angle unit; an
                // argument outside [-1, 1] gives NaN and fails -4.
                return fromRadians(Math.asin(number(argument, name).doubleValue()), name);
            case "acos":
                return fromRadians(Math.acos(number(argument, name).doubleValue()), name);
            case "atan":
                return fromRadians(Math.atan(number(argument, name).doubleValue()), name);
            case "actg": {
                final double x = number(argument, name).doubleValue();
                // Results lie between 0 and π: actg(0) is π/2 and actg(-1) is -π/4 + π = 3π/4, 135
                // in degrees.
                return fromRadians(x == 0 ? Math.PI / 2 : Math.atan(1 / x) + (x < 0 ? Math.PI : 0), name);
            }
            case "sinh":
                return fromDouble(Math.sinh(number(argument, name).doubleValue()), -4, name);
            case "cosh":
                return fromDouble(Math.cosh(number(argument, name).doubleValue()), -4, name);
            case "tanh":
                return fromDouble(Math.tanh(number(argument, name).doubleValue()), -4, name);
            case "asinh":
                return fromDouble(MathFunctions.asinh(number(argument, name).doubleValue()), -4, name);
            case "acosh":
                return fromDouble(MathFunctions.acosh(number(argument, name).doubleValue()), -4, name);
            case "atanh":
                return fromDouble(MathFunctions.atanh(number(argument, name).doubleValue()), -4, name);
            case "deg":
                return MathFunctions.toDegrees(number(argument, name));
            case "rad":
                return MathFunctions.toRadians(number(argument, name));
            case "ln":
                // The base is passed as its natural logarithm, so ln divides by 1, log by ln 10
                // and lb by ln 2.
                return logarithm(number(argument, name), 1, name);
            case "log":
                return logarithm(number(argument, name), Math.log(10), name);
            case "lb":
                return logarithm(number(argument, name), Math.log(2), name);
            case "exp":
                // exp of a large argument becomes infinite in double and is reported as an
                // overflow (-10), not as a domain error.
                return fromDouble(Math.exp(number(argument, name).doubleValue()), -10, name);
            case "sqrt": {
                final BigDecimal x = number(argument, name);
                if (x.signum() < 0) fail(-4, name);
                return sqrt(x);
            }
            case "int":
                // int truncates toward zero: int(-2.7) is -2, floor(-2.7) is -3 and ceil(-2.7) is
                // -2.
                return number(argument, name).setScale(0, RoundingMode.DOWN);
            case "abs":
                return number(argument, name).abs();
            case "ceil":
                return number(argument, name).setScale(0, RoundingMode.CEILING);
            case "floor":
                return number(argument, name).setScale(0, RoundingMode.FLOOR);
            case "round": {
                final ValueList values = list(argument);
                if (values.size() > 2) fail(-12, name);
                // The second value is the number of places, rounded half up: round(2.345, 2) is
                // 2.35, and a negative count such as round(1234, -2) gives 1200. More than two
                // values fail -12.
                return values.get(0).setScale(values.size() == 2 ? values.get(1).intValueExact() : 0, RoundingMode.HALF_UP);
            }
            case "pow": {
                final ValueList values = list(argument);
                if (values.size() != 2) fail(-14, name);
                return power(values.get(0), values.get(1));
            }
            case "hypot": {
                BigDecimal squares = BigDecimal.ZERO;
                // The square root of the sum of squares of every value: hypot(3, 4) is 5, and a
                // single value gives its absolute value.
                for (BigDecimal value : list(argument)) squares = squares.add(value.multiply(value, mathContext), mathContext);
                return sqrt(squares);
            }
            case "sum":
                return MathFunctions.sum(list(argument));
            case "avg":
                return MathFunctions.average(list(argument));
            case "min":
                return MathFunctions.selectExtreme(1, list(argument));
            case "max":
                return MathFunctions.selectExtreme(-1, list(argument));
            case "minID":
                return MathFunctions.indexOfExtreme(list(argument), 1);
            case "maxID":
                return MathFunctions.indexOfExtreme(list(argument), -1);
            case "gcd":
                return MathFunctions.gcd(list(argument));
            case "lcm": {
                BigInteger result = null;
                for (BigDecimal value : list(argument)) {
                    // Non-integers make toBigIntegerExact throw, which call reports as -14. Each
                    // step is result / gcd × value: for 4 and 6, 4 / 2 × 6 = 12; signs are
                    // dropped, and once a zero appears the result stays 0.
                    final BigInteger integer = value.toBigIntegerExact().abs();
                    result = result == null ? integer : result.signum() == 0 || integer.signum() == 0 ? BigInteger.ZERO
                            : result.divide(result.gcd(integer)).multiply(integer);
                }
                return new BigDecimal(result);
            }
            case "psd": {
                final ValueList values = list(argument);
                return sqrt(MathFunctions.variance(values, MathFunctions.average(values), 0));
            }
            case "median":
                return MathFunctions.median(list(argument));
            case "g_mean":
                return MathFunctions.geometricMean(list(argument));
            case "count":
                // A scalar counts as one value: count(5) is 1.
                return BigDecimal.valueOf(list(argument).size());
            case "order": {
                final ValueList values = list(argument);
                MathFunctions.sortAscending(values);
                return values;
            }
            case "ABS": {
                final ValueList values = list(argument);
                MathFunctions.absAll(values);
                return values;
            }
            case "change": {
                final ValueList values = list(argument);
                if (values.size() != 2) fail(-14, name);
                return MathFunctions.percentChange(values.get(0), values.get(1));
            }
            case "difference": {
                final ValueList values = list(argument);
                if (values.size() != 2) fail(-14, name);
                return MathFunctions.midpointPercentChange(values.get(0), values.get(1));
            }
            case "lgamma":
                return fromDouble(MathFunctions.logGamma(number(argument, name).doubleValue()), -4, name);
            case "random":
                return number(argument, name).multiply(BigDecimal.valueOf(Math.random()), mathContext);
            case "mantissa": {
                // 1234.5 = 1.2345·10^3
                final BigDecimal x = number(argument, name);
                // precision − scale − 1 is the power of ten of the leading digit: for 0.05 it is 1
                // − 2 − 1 = -2, so the mantissa is 5 and exponent(0.05) is -2.
                return x.signum() == 0 ? x : x.movePointLeft(x.precision() - x.scale() - 1);
            }
            case "exponent": {
                final BigDecimal x = number(argument, name);
                return BigDecimal.valueOf(x.signum() == 0 ? 0 : x.precision() - x.scale() - 1);
            }
            case "merge":
                // The flattening already happened in parseList, so merge(1, (2, 3)) gives 1, 2, 3.
                return list(argument);
            case "precision":
                return MathFunctions.precisionOf(number(argument, name));
            case "scale":
                return MathFunctions.scaleOf(number(argument, name));
            case "color":
                return MathFunctions.colorFromArgb(list(argument));
            case "DATE":
                try {
                    return MathFunctions.dateFromComponents(list(argument));
                } catch (java.text.ParseException e) {
                    fail(-14, name);
                    return null;
                }
            case "calendar":
                return MathFunctions.datePart(list(argument));
            case "date_time": {
                final ValueList values = list(argument);
                if (values.size() != 1) fail(-14, name);
                MathFunctions.dateToParts(values);
                return values;
            }
            case "duration": {
                final ValueList values = new ValueList();
                MathFunctions.millisToParts(number(argument, name), values);
                return values;
            }
            case "copySign": {
                final ValueList values = list(argument);
                if (values.size() != 2) fail(-14, name);
                // The magnitude of the first value with the sign of the second; a zero second
                // value counts as positive, so copySign(-3, 0) is 3.
                return values.get(1).signum() < 0 ? values.get(0).abs().negate() : values.get(0).abs();
            }
            case "logic":
                return MathFunctions.choose(list(argument));
            case "period": {
                final ValueList values = list(argument);
                if (values.size() != 2) fail(-14, name);
                try {
                    MathFunctions.dateDiffYmd(values);
                } catch (ClassNotFoundException e) {
                    fail(-17, null);
                }
                return values;
            }
            case "degrees": {
                // degrees, minutes, seconds as degrees: 10, 30, 36 gives 10.51; a negative angle
                // takes the minutes and seconds with it
                final ValueList values = list(argument);
                // More than three values fail -14. Each value enters by its absolute value, and
                // only the sign of the first value decides the sign of the result.
                if (values.size() > 3) fail(-14, name);
                BigDecimal x = BigDecimal.ZERO;
                for (int i = values.size() - 1; i >= 0; i--) x = x.divide(BigDecimal.valueOf(60), mathContext).add(values.get(i).abs(), mathContext);
                return values.get(0).signum() < 0 ? x.negate() : x;
            }
            case "pay":
                // an amount as paid, in whole cents: 2.345 gives 2.35
                return number(argument, name).setScale(2, RoundingMode.HALF_UP);
            case "fraction": {
                // numerator and denominator in lowest terms: 0.75 gives 3, 4
                final BigDecimal x = number(argument, name).stripTrailingZeros();
                final int scale = Math.max(x.scale(), 0);
                final BigInteger numerator = x.movePointRight(scale).toBigInteger(), denominator = BigInteger.TEN.pow(scale),
                        gcd = numerator.gcd(denominator);
                final ValueList values = new ValueList();
                values.add(new BigDecimal(numerator.divide(gcd)));
                values.add(new BigDecimal(denominator.divide(gcd)));
                return values;
            }
            case "set": {
                // each value once, in the order first met: 1, 2, 1, 3 gives 1, 2, 3
                final ValueList values = new ValueList();
                for (BigDecimal value : list(argument)) {
                    // Values are compared by compareTo, so 2 and 2.0 count as the same and the
                    // first one met is kept.
                    if (values.stream().noneMatch(v -> v.compareTo(value) == 0)) values.add(value);
                }
                return values;
            }
            case "slice": {
                // the last two values pick the values from and to, counted from 1: 5, 6, 7, 8, 2, 3
                // gives 6, 7
                final ValueList values = list(argument);
                // size is the count of data values before the two indexes. Fewer than two values,
                // an index below 1 or a non-integer index throw in get, subList or intValueExact,
                // which call reports as -14.
                final int size = values.size() - 2, from = values.get(size).intValueExact(), to = values.get(size + 1).intValueExact();
                if (from > to || to > size) fail(-14, name);
                return new ValueList(values.subList(from - 1, to));
            }
            case "copy": {
                // the first value as often as the second says: 7, 3 gives 7, 7, 7
                final ValueList values = list(argument);
                // The count must be a positive integer; a fraction makes intValueExact throw,
                // reported as -14.
                if (values.size() != 2 || values.get(1).signum() <= 0) fail(-14, name);
                return new ValueList(java.util.Collections.nCopies(values.get(1).intValueExact(), values.get(0)));
            }
            case "HH": {
                // the hour of a 12-hour clock and 0 before noon or 1 after it, as the hour of the
                // day: 5, 1 gives 17 and 12, 0 gives 0
                final ValueList values = list(argument);
                if (values.size() != 2) fail(-14, name);
                return MathFunctions.convertMonthHalf(values.get(0), values.get(1));
            }
            case "t_mean": {
                // the mean without the least and the greatest value: 1, 2, 3, 10 gives 2.5
                final ValueList values = list(argument);
                // At least three values are needed so that one remains after the least and the
                // greatest are dropped; the list is sorted in place first.
                if (values.size() < 3) fail(-14, name);
                MathFunctions.sortAscending(values);
                return MathFunctions.average(values.subList(1, values.size() - 1));
            }
            default:
                // A sensor name with an argument also lands here, so light(1) fails -8.
                fail(-8, name);
                return null;
        }
    }

    /** sensor() is the proximity sensor; orientation() gives azimuth, pitch and roll as angles. */
    private Object sensor(final String name) {
        final int type;
        switch (name) {
            case "sensor":
                type = Sensor.TYPE_PROXIMITY;
                break;
            case "acceleration":
                type = Sensor.TYPE_ACCELEROMETER;
                break;
            case "gravity":
                type = Sensor.TYPE_GRAVITY;
                break;
            case "orientation":
                type = Sensor.TYPE_ROTATION_VECTOR;
                break;
            case "gyroscope":
                type = Sensor.TYPE_GYROSCOPE;
                break;
            case "light":
                type = Sensor.TYPE_LIGHT;
                break;
            case "humidity":
                type = Sensor.TYPE_RELATIVE_HUMIDITY;
                break;
            default:
                type = Sensor.TYPE_PRESSURE;
                break;
        }
        float[] values = sensors == null ? null : sensors.read(type);
        if (values == null) fail(-17, name);
        final ValueList list = new ValueList();
        if (type == Sensor.TYPE_ROTATION_VECTOR) {
            final float[] matrix = new float[9];
            SensorManager.getRotationMatrixFromVector(matrix, values);
            // getOrientation gives azimuth, pitch and roll in radians, and each is turned into the
            // current angle unit.
            for (float angle : SensorManager.getOrientation(matrix, new float[3])) list.add(fromRadians(angle, name));
            return list;
        }
        if (type == Sensor.TYPE_PROXIMITY || type == Sensor.TYPE_LIGHT || type == Sensor.TYPE_PRESSURE || type == Sensor.TYPE_RELATIVE_HUMIDITY) {
            return new BigDecimal(Float.toString(values[0]));
        }
        for (int i = 0; i < 3; i++) list.add(new BigDecimal(Float.toString(values[i])));
        return list;
    }

    /**
     * In RAD the double functions get the argument as it is. In DEG and GRA the angle is first
     * reduced exactly modulo a full turn, and multiples of a half or quarter turn are handled
     * without double rounding: sin(180) is exactly 0, cos(-90) is 0 because -90 − 90 = -180 is a
     * multiple of 180, and tan(90) or ctg(0) fail -4.
     */
    private BigDecimal trigonometric(final String name, final BigDecimal x) {
        final double radians;
        if (angles == 1) {
            radians = x.doubleValue();
        } else {
            // whole multiples of a half turn (sine 0) or odd quarter turns (cosine 0) are exact
            final BigDecimal half = BigDecimal.valueOf(angles == 0 ? 180 : 200);
            final BigDecimal turn = x.remainder(half.add(half));
            final boolean sineZero = turn.remainder(half).signum() == 0;
            final boolean cosineZero = turn.subtract(half.divide(BigDecimal.valueOf(2))).remainder(half).signum() == 0;
            if (sineZero && (name.equals("sin") || name.equals("tan"))) return BigDecimal.ZERO;
            if (cosineZero && (name.equals("cos") || name.equals("ctg"))) return BigDecimal.ZERO;
            if (cosineZero && name.equals("tan") || sineZero && name.equals("ctg")) fail(-4, name);
            // The reduced angle becomes radians: 90 degrees give 90 × π / 180 = π/2.
            radians = turn.doubleValue() * Math.PI / half.doubleValue();
        }
        switch (name) {
            case "sin":
                return fromDouble(Math.sin(radians), -4, name);
            case "cos":
                return fromDouble(Math.cos(radians), -4, name);
            case "tan":
                return fromDouble(Math.tan(radians), -4, name);
            default:
                // ctg is computed as 1 / tan.
                return fromDouble(1 / Math.tan(radians), -4, name);
        }
    }

    /**
     * Angle mode 0 is degrees, 2 is grads (200 per half turn); any other value leaves radians.
     */
    private BigDecimal fromRadians(final double radians, final String name) {
        if (angles == 0) return fromDouble(Math.toDegrees(radians), -4, name);
        if (angles == 2) return fromDouble(radians * 200 / Math.PI, -4, name);
        return fromDouble(radians, -4, name);
    }

    /**
     * Zero and negative arguments fail -4. Splitting x into mantissa and power of ten keeps the
     * double in range: for 1E+400 the exponent is 400, the mantissa is 1, and ln is 400 × ln 10 ≈
     * 921.03, where doubleValue of x itself would be infinite.
     */
    private BigDecimal logarithm(final BigDecimal x, final double base, final String name) {
        if (x.signum() <= 0) fail(-4, name);
        // x = m·10^exponent, so numbers beyond the double range work too
        final int exponent = x.precision() - x.scale() - 1;
        final double ln = Math.log(x.movePointLeft(exponent).doubleValue()) + exponent * Math.log(10);
        return fromDouble(ln / base, -4, name);
    }

    /**
     * A NaN or infinite double fails with the code the caller chose; otherwise the exact binary
     * value is rounded to 15 digits.
     */
    private BigDecimal fromDouble(final double value, final int code, final String name) {
        if (Double.isNaN(value) || Double.isInfinite(value)) fail(code, name);
        return new BigDecimal(value).round(DOUBLE_DIGITS);
    }

    /**
     * Zero returns at once, which also keeps the Newton step from dividing by zero. The first
     * guess uses an even power of ten: 2500 has exponent 3, lowered to 2, so √25 = 5 moved one
     * place gives 50. Newton steps (x + value / x) / 2 then run with two extra digits until x
     * stops changing, or at most 100 times, and the result is rounded to mathContext.
     */
    private static BigDecimal sqrt(final BigDecimal value) {
        if (value.signum() == 0) return BigDecimal.ZERO;
        final MathContext context = new MathContext(mathContext.getPrecision() + 2, RoundingMode.HALF_EVEN);
        // first guess from value = m·10^exponent with an even exponent, then Newton steps
        int exponent = value.precision() - value.scale() - 1;
        if ((exponent & 1) != 0) exponent--;
        BigDecimal x = new BigDecimal(Math.sqrt(value.movePointLeft(exponent).doubleValue())).movePointRight(exponent / 2);
        final BigDecimal two = BigDecimal.valueOf(2);
        for (int i = 0; i < 100; i++) {
            final BigDecimal next = x.add(value.divide(x, context), context).divide(two, context);
            if (next.compareTo(x) == 0) break;
            x = next;
        }
        return x.round(mathContext);
    }
}
