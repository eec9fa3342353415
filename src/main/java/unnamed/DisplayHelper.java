/*
 * Static helpers for the calculator display: text assembly on one shared StringBuilder, decimal
 * formatting driven by ExpressionEvaluator settings, finding the number or name token at the
 * cursor, locale-aware time formatting with a cached formatter, delayed main-thread messages keyed
 * by a slot number, and clipboard, sharing, vibration and drawable utilities. The resetAndAppend
 * family, and every method built on it, fills and returns sharedBuilder itself. A caller must
 * therefore finish with or copy one result before the next such call. postCallback and
 * cancelMessage keep messageCallbacks and the queued messages of handler in step, one slot per
 * message type.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.RelativeSizeSpan;
import android.util.StateSet;

import com.braratro.calc.MyApp;
import com.braratro.calc.Performer;
import com.braratro.calc.R;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public abstract class DisplayHelper {
	/**
	 * Lazily filled by getClipboardManager and null until that first call, so other code should go
	 * through the getter.
	 */
	public static ClipboardManager clipboardManager;
	/**
	 * Created on the first formatTime call; refresh() does nothing while it is still null.
	 */
	public static DateFormatCache dateFormats;
	public static float fontScale;
	/**
	 * dpToPx and fractionToPx multiply by density, so they give 0 until density is assigned.
	 */
	public static float density;
	public static float dpRatio;
	/** The screen's xdpi, set by MyApp. */
	public static float xdpi;
	/**
	 * One callback per message type, indexed by the message's what value, so types must lie in
	 * 0..19. It has to be declared before handler: static initializers run in text order, and the
	 * handler initializer writes slot 0.
	 */
	public static final Callback[] messageCallbacks = new Callback[20];
	/**
	 * Built through postCallback with delay -1. That call only stores a null callback in slot 0
	 * and, since handler is still null here, creates the main-looper CallbackHandler without
	 * sending anything.
	 */
	public static Handler handler = postCallback(-1, 0, null);
	public static String lastText;
	public static String lastClipText;
	/**
	 * Indexed by digitBuilder and its aliases, so it must be assigned before any of them runs, and
	 * every index used must lie within its length.
	 */
	public static char[] digitChars;
	/**
	 * Durations in milliseconds for vibrate: style 0 uses shortVibration, any other style uses
	 * longVibration.
	 */
	public static int shortVibration;
	public static int longVibration;
	/**
	 * Uptime in ms of the last isTimeElapsed call, or 0 before the first one.
	 */
	public static long lastClickTime;
	// Reused mutable builder for formatting
	public static final StringBuilder sharedBuilder = new StringBuilder();
	/**
	 * True on API 24 and 25, and on any device whose manufacturer string is "huawei" in any letter
	 * case.
	 */
	public static final boolean isBuggyDevice =
			Build.VERSION.SDK_INT == Build.VERSION_CODES.N ||
			Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 ||
			Build.MANUFACTURER.equalsIgnoreCase("huawei");
	/**
	 * Based on MyApp.sdkInt rather than Build.VERSION.SDK_INT, so it takes whatever value MyApp
	 * holds when this class initializes.
	 */
	public static final boolean isPreMarshmallow =
			MyApp.sdkInt < Build.VERSION_CODES.M;
	/**
	 * Returned by intToBytes and overwritten by each call, so callers must read or copy it before
	 * calling again.
	 */
	public static final int[] intBytes = new int[4];

	/**
	 * Rebuilds the date formats now, as after a change of locale, zone or the 24-hour setting.
	 */
	public static void refresh() {
		// Does nothing until formatTime has created the cache.
		if (dateFormats != null) dateFormats.refresh();
	}

	/**
	 * Formats epoch milliseconds with the cached formats. It creates them on first use and calls
	 * refresh whenever the default locale, the 24-hour setting or, on API 26 and up, the system
	 * zone no longer matches the values they hold.
	 */
	public static String formatTime(long time) {
		DateFormatCache formats = dateFormats;
		if (formats == null) {
			formats = new DateFormatCache();
			formats.refresh();
			dateFormats = formats;
		}
		// && binds tighter than ||, so the zone is compared only on API 26 and up, the only branch
		// that casts zone to ZoneId.
		if (!((Locale) formats.locale).equals(Locale.getDefault()) ||
				formats.is24Hour != DateFormat.is24HourFormat(MyApp.instance) ||
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
				!((ZoneId) formats.zone).equals(ZoneId.systemDefault())) {
			formats.refresh();
		}
		// The casts require refresh to have stored a ZoneId and a DateTimeFormatter on API 26 and
		// up, and a java.text.DateFormat below it; a mismatch throws ClassCastException.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			return Instant.ofEpochMilli(time).atZone((ZoneId) formats.zone)
					.format((DateTimeFormatter) formats.formatter);
		} else {
			return ((java.text.DateFormat) formats.dateFormat).format(time);
		}
	}

	/**
	 * Stores callback in slot type, replacing any earlier one, and creates the handler on first
	 * use. When delay is 0 or more, it sends an empty message whose what is type after delay ms; a
	 * negative delay only registers the callback. Example: postCallback(300, 2, cb) puts cb in
	 * slot 2 and queues message 2 for 300 ms later. Messages already queued for that type are left
	 * in place.
	 */
	public static Handler postCallback(int delay, int type, Callback callback) {
		messageCallbacks[type] = callback;
		if (handler == null) {
			handler = new CallbackHandler(Looper.getMainLooper(), 0, false);
		}
		if (delay >= 0) {
			handler.sendEmptyMessageDelayed(type, delay);
		}
		return handler;
	}

	/**
	 * Drops the queued messages of this type and clears its slot.
	 */
	public static void cancelMessage(int type) {
		if (handler != null) {
			handler.removeMessages(type);
		}
		messageCallbacks[type] = null;
	}

	/**
	 * API 26 and up use a one-shot VibrationEffect at default amplitude; older versions pass the
	 * duration in ms to the vibrate(long) overload. Style 0 picks shortVibration, any other value
	 * picks longVibration.
	 */
	public static void vibrate(int style) {
		if (MyApp.sdkInt >= Build.VERSION_CODES.O) {
			MyApp.vibrator.vibrate(VibrationEffect.createOneShot(style == 0 ? shortVibration : longVibration, VibrationEffect.DEFAULT_AMPLITUDE));
		} else {
			MyApp.vibrator.vibrate(style == 0 ? shortVibration : longVibration);
		}
	}

	/**
	 * Debounces clicks by storing the current uptime on every call and returning true only when
	 * more than 500 ms passed since the previous call. Example: calls at 1000 and 1300 ms give
	 * false for the second, and a third call at 1900 ms gives true (600 > 500). A refused call
	 * also updates lastClickTime, so rapid repeated taps keep returning false.
	 */
	public static boolean isTimeElapsed() {
		long previous = lastClickTime;
		long current = lastClickTime = SystemClock.uptimeMillis();
		return current - previous > 500L;
	}

	/**
	 * Returns constant literals for 0 to 20 and falls back to String.valueOf for any other value,
	 * including negatives.
	 */
	public static String intToString(int i) {
		switch (i) {
			case 0: return "0";
			case 1: return "1";
			case 2: return "2";
			case 3: return "3";
			case 4: return "4";
			case 5: return "5";
			case 6: return "6";
			case 7: return "7";
			case 8: return "8";
			case 9: return "9";
			case 10: return "10";
			case 11: return "11";
			case 12: return "12";
			case 13: return "13";
			case 14: return "14";
			case 15: return "15";
			case 16: return "16";
			case 17: return "17";
			case 18: return "18";
			case 19: return "19";
			case 20: return "20";
			default: return String.valueOf(i);
		}
	}

	/**
	 * Empties and returns the shared builder, discarding any text a caller still holds through it.
	 */
	public static StringBuilder clearBuilder() {
		sharedBuilder.setLength(0);
		return sharedBuilder;
	}

	/**
	 * Null is caught as NullPointerException and gives false. Anything Double.parseDouble accepts,
	 * such as "1e3" or "NaN", gives true.
	 */
	public static boolean isParsableDouble(String value) {
		try {
			Double.parseDouble(value);
		} catch (NumberFormatException | NullPointerException ignored) {
			return false;
		}
		return true;
	}

	/**
	 * Clears the shared builder and appends cs. The builder itself is returned, so the next reset
	 * changes what the caller holds. The char, int and long variants below work the same way.
	 */
	public static StringBuilder resetAndAppend(CharSequence cs) {
		sharedBuilder.setLength(0);
		return sharedBuilder.append(cs);
	}

	public static StringBuilder resetAndAppendChar(char c) {
		sharedBuilder.setLength(0);
		return sharedBuilder.append(c);
	}

	public static StringBuilder resetAndAppendInt(int i) {
		sharedBuilder.setLength(0);
		return sharedBuilder.append(i);
	}

	public static StringBuilder resetAndAppendLong(long i) {
		sharedBuilder.setLength(0);
		return sharedBuilder.append(i);
	}

	/**
	 * Counts exact char matches; an empty text gives 0.
	 */
	public static int countChar(CharSequence text, char c) {
		int count = 0;
		final int len = text.length();
		for (int i = 0; i < len; i++) {
			if (text.charAt(i) == c) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Returns the same object when c is absent; otherwise it deletes every c in the shared builder
	 * and returns a String copy. The index-- after each deletion rechecks the character that moved
	 * into that position, so runs like ",," are fully removed. Example: "1,2,,3" with ',' gives
	 * "123".
	 */
	public static CharSequence removeChar(CharSequence value, char c) {
		int index = TextUtils.indexOf(value, c);
		if (index != -1) {
			StringBuilder builder = resetAndAppend(value);
			for (; index < builder.length(); ++index) {
				if (builder.charAt(index) == c) {
					builder.deleteCharAt(index--);
				}
			}
			value = builder.toString();
		}
		return value;
	}

	/**
	 * Replaces the first '#' of value with arg, or appends arg when there is none, then sizes the
	 * whole text by Performer.headerScale. The '#' index found in value is valid for the builder
	 * because the builder starts as a copy of value. Example: "Total #" and "5" give "Total 5".
	 */
	public static SpannableString replaceWithSpan(CharSequence value, CharSequence arg) {
		StringBuilder builder = resetAndAppend(value);
		int index = TextUtils.indexOf(value, '#');
		if (index == -1) {
			builder.append(arg);
		} else {
			builder.deleteCharAt(index).insert(index, arg);
		}
		SpannableString span = new SpannableString(builder);
		span.setSpan(new RelativeSizeSpan(Performer.headerScale), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/**
	 * Segments are numbered from 0. With a null replacement it returns segment index; otherwise it
	 * returns the whole text with that segment replaced, as a String. An index past the last ';'
	 * selects the text after the last ';'. Example: for "a;b;c" and index 1, the ';' at 1 moves
	 * start to 2 and the ';' at 3 matches and stops the scan. That gives "b", or "a;x;c" with
	 * replacement "x".
	 */
	public static CharSequence replaceSegment(CharSequence cs, CharSequence replacement, int index) {
		// Finds the bounds of the index-th ';'-separated segment
		int semicolon = 0;
		int start = 0;
		int i;
		for (i = 0; i < cs.length(); ++i) {
			if (cs.charAt(i) == ';') {
				if (semicolon == index) {
					break;
				}
				start = i + 1;
				semicolon++;
			}
		}
		if (replacement == null) {
			return cs.subSequence(start, i);
		}
		int end = i;
		return resetAndAppend(cs).delete(start, end).insert(start, replacement).subSequence(0, sharedBuilder.length());
	}

	/**
	 * Chooses plain, scientific or engineering text for a BigDecimal from
	 * ExpressionEvaluator.displayMode, stripZeros and precision. With stripZeros set, a value that
	 * has fraction digits, or more integer digits than precision, loses its trailing zeros.
	 */
	public static String formatDecimal(BigDecimal value) {
		int scale = value.scale();
		// 0: plain, 1: scientific, otherwise engineering notation
		int notation = ExpressionEvaluator.displayMode;
		if (ExpressionEvaluator.stripZeros &&
				(scale > 0 || ExpressionEvaluator.precision < value.precision() - scale)) {
			// Covers zeros of any scale, such as 0.000.
			if (value.signum() == 0) {
				return "0";
			}
			if (value.signum() == 0) {
				value = new BigDecimal(BigInteger.ZERO, 0);
			} else {
				value = value.stripTrailingZeros();
			}
			scale = value.scale();
		}
		// Both very large and very small magnitudes make |precision() - scale| large. With
		// precision 10, 1E-12 (precision 1, scale 12) gives 11 > 10, so plain mode switches to
		// scientific "1E-12". 1.2E+3 (precision 2, scale -2) gives 4, and its negative scale
		// forces plain "1200" even in scientific or engineering mode.
		if (ExpressionEvaluator.precision < Math.abs(value.precision() - scale)) {
			if (notation == 0) {
				notation = 1;
			}
		} else if (scale < 0) {
			notation = 0;
		}
		if (notation == 0) {
			return value.toPlainString();
		}
		if (notation == 1) {
			return value.toString();
		}
		return value.toEngineeringString();
	}

	/**
	 * Trims only ' ' characters, not other whitespace. A SpannableStringBuilder is trimmed in
	 * place and returned with its spans. Any other type with outer spaces becomes a subSequence,
	 * and text without them is returned as is. For all spaces, the first loop consumes everything
	 * and the result is empty.
	 */
	public static CharSequence trimSpaces(CharSequence value) {
		boolean changed = false;
		int start = 0, end = value.length();
		for (; start < end && value.charAt(start) == ' '; ++start) {
			changed = true;
		}
		for (; start < end && value.charAt(end - 1) == ' '; --end) {
			changed = true;
		}
		if (changed) {
			if (value instanceof SpannableStringBuilder) {
				// The tail is deleted first so that start still indexes the original text for the
				// second delete.
				return ((SpannableStringBuilder) value)
						.delete(end, value.length())
						.delete(0, start);
			}
			value = value.subSequence(start, end);
		}
		return value;
	}

	/**
	 * Trims spaces inside [start, end) and returns that slice. The cast requires a text whose
	 * subSequence yields a String, such as String or StringBuilder; a span type throws
	 * ClassCastException.
	 */
	public static String trimRange(CharSequence s, int start, int end) {
		for (; start < end && s.charAt(start) == ' '; ++start) {
		}
		for (; start < end && s.charAt(end - 1) == ' '; --end) {
		}
		return (String) s.subSequence(start, end);
	}

	/**
	 * Splits off count ';'-terminated segments, or every one when count is -1; text after the last
	 * counted ';' is dropped. Example: "a;bc;x" with -1 gives {"a", "bc"}. The value must hold at
	 * least count semicolons, because the inner scan stops only at a ';'.
	 */
	public static CharSequence[] splitSemicolon(CharSequence value, int count) {
		if (count == -1) {
			count = countChar(value, ';');
		}
		CharSequence[] values = new CharSequence[count];
		int offset = 0;
		for (int i = 0, start = 0; i < count; ++i) {
			int end = start;
			while (value.charAt(end) != ';') {
				end++;
			}
			values[offset++] = value.subSequence(start, end);
			start = end + 1;
		}
		return values;
	}

	/**
	 * Returns the text's length when it is a valid name of up to 30 characters, or 0 for an empty
	 * text. Otherwise it shows an error and returns -1. For a SpannableStringBuilder it also shows
	 * incorrect_name and puts the cursor just after the first refused character. Example: in
	 * "ab_1" the '_' follows a letter, but the digit '1' is refused, giving -1 and cursor 4; "x'"
	 * returns 2.
	 */
	public static int findNumberEnd(CharSequence value) {
		// A name consists of letters; marks may follow a letter, and an underscore
		// or apostrophe must follow a letter or mark. At most 30 characters are checked.
		boolean afterLetter = false;
		int last = -1;
		final int len = Math.min(30, value.length());
		int next;
		while ((next = last + 1) < len) {
			char c = value.charAt(next);
			int type = Character.getType(c);
			if (type == Character.UPPERCASE_LETTER || type == Character.LOWERCASE_LETTER ||
					type == Character.OTHER_LETTER) {
				afterLetter = true;
			} else if (type == Character.MODIFIER_LETTER || type == Character.NON_SPACING_MARK ||
					type == Character.COMBINING_SPACING_MARK) {
				if (!afterLetter) {
					break;
				}
			} else if (type == Character.CONNECTOR_PUNCTUATION ||
					type == Character.OTHER_PUNCTUATION && c == '\'') {
				if (!afterLetter) {
					break;
				}
				afterLetter = false;
			} else {
				break;
			}
			last = next;
		}
		// A valid name longer than 30 characters also lands here, since the scan stops at 30 with
		// next below the length.
		if (next < value.length()) {
			Display.show(null, R.string.error);
			if (value instanceof SpannableStringBuilder) {
				Display.show(null, R.string.incorrect_name);
				Selection.setSelection((Spannable) value, last + 2);
			}
			return -1;
		}
		return next;
	}

	/**
	 * Both dialog factories use ColorSchemeDialog.alertDialogStyle; the cancel variant adds a
	 * Cancel negative button with no listener.
	 */
	public static DataHolder createDialogBuilder(Context context) {
		return new DataHolder(context, ColorSchemeDialog.alertDialogStyle);
	}

	public static DataHolder createCancelDialog(Context context) {
		DataHolder dialog = new DataHolder(context, ColorSchemeDialog.alertDialogStyle);
		dialog.setNegativeButton(android.R.string.cancel, null);
		return dialog;
	}

	/**
	 * Reads the asset with one read call sized by available() and decodes it with the platform
	 * default charset; an IOException yields an empty string.
	 */
	public static String readAssetText(String name) {
		try (InputStream stream = MyApp.instance.getAssets().open(name)) {
			byte[] buffer = new byte[stream.available()];
			stream.read(buffer);
			return new String(buffer);
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * Replaces successive '#' marks, left to right, with args passed through
	 * NumberFormatDialog.insertGroupSeparators and returns a String copy. Each search starts where
	 * the previous argument was inserted. The value must contain at least args.length marks, since
	 * a failed indexOf gives -1 and deleteCharAt(-1) throws.
	 */
	public static CharSequence fillPlaceholders(CharSequence value, String[] args) {
		StringBuilder builder = resetAndAppend(value);
		for (int i = 0, index = 0; i < args.length; ++i) {
			index = TextUtils.indexOf(builder, '#', index);
			builder.deleteCharAt(index)
					.insert(index, NumberFormatDialog.insertGroupSeparators(args[i]));
		}
		return builder.subSequence(0, builder.length());
	}

	/**
	 * Mode 1 opens a chooser for a feedback mail with a fixed recipient and an empty body. Its
	 * subject holds the locale, the app name, a version and the device manufacturer, model,
	 * release and SDK level. Any other mode shares the reference text under the original app name.
	 * The subject is built in the shared builder and copied by toString before the intent stores
	 * it.
	 */
	public static void shareContent(Context context, int mode) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		if (mode == 1) {
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] {context.getString(R.string.email)});
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, mode == 1 ?
				resetAndAppend(Locale.getDefault().getLanguage())
						.append('_').append(Locale.getDefault().getCountry()).append(' ')
						.append(MyApp.instance.getText(R.string.app_name)).append('-')
						.append("2.25").append(' ')
						.append(Build.MANUFACTURER).append('/').append(Build.MODEL).append('/')
						.append(Build.VERSION.RELEASE).append('/')
						.append(Build.VERSION.SDK_INT).toString() :
				context.getText(R.string.original_app_name));
		intent.putExtra(Intent.EXTRA_TEXT,
				mode == 1 ? "" : context.getString(R.string.url_reference));
		intent.setType(mode == 1 ? "plain/text" : "text/plain");
		context.startActivity(Intent.createChooser(intent, context.getText(
				mode == 1 ?
						R.string.abc_activitychooserview_choose_application :
						R.string.abc_shareactionprovider_share_with)));
	}

	public static void shareText(Context context, String title, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, title)
				.putExtra(Intent.EXTRA_TEXT, text)
				.setType("text/plain");
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.abc_shareactionprovider_share_with)));
	}

	/**
	 * Caches the system clipboard service from MyApp.instance on first use.
	 */
	public static ClipboardManager getClipboardManager() {
		if (clipboardManager == null) {
			clipboardManager = ((ClipboardManager) MyApp.instance.getSystemService(Context.CLIPBOARD_SERVICE));
		}
		return clipboardManager;
	}

	/**
	 * Returns {start, end} of the token touching the character before holder.cursor, and the
	 * cursor must be at least 1. The token is either a name, taking a following '(' when present,
	 * or a number. A number spans digits, '.', the group separator, an exponent with an optional
	 * sign, and a leading sign that is not a binary operator.
	 */
	public static int[] findNumberRange(EditBuffer holder) {
		StringBuilder builder = holder.text;
		int end = holder.cursor;
		int prev = end - 1;
		char c = builder.charAt(prev);
		int start;
		// Set when the cursor follows the '(' of a function call
		int bracketEnd;
		// 0: number, 5: name, 6: name after its first character
		int mode;
		// The character before the cursor is neither a digit nor '.'; letters, signs and '(' get
		// special handling, and anything else is returned alone.
		if ((c <= '/' || c >= ':') && c != '.') {
			if (isLetterLike(c)) {
				// For 'e' or 'E', the character before it decides between number and name.
				if (prev > 0 && Character.toUpperCase(c) == 'E') {
					start = end - 2;
					if (Character.isDigit(builder.charAt(start))) {
						// An exponent mark after a digit belongs to the number
						end--;
						bracketEnd = 0;
						mode = 0;
					} else {
						start = prev;
						mode = 5;
						bracketEnd = 0;
					}
				} else {
					start = prev;
					mode = 5;
					bracketEnd = 0;
				}
			} else if (c != '(') {
				// A sign belongs to a number only as an exponent sign, like the '-' in "2E-"; any
				// other sign is returned alone.
				if (c != '+' && c != '-' && c != '\u2212' || prev <= 1) {
					return new int[] {prev, end};
				}
				start = end - 2;
				if (Character.toUpperCase(builder.charAt(start)) != 'E' ||
						!Character.isDigit(builder.charAt(end - 3))) {
					return new int[] {prev, end};
				}
				bracketEnd = 0;
				mode = 0;
			} else if (prev > 0) {
				start = end - 2;
				if (isLetterLike(builder.charAt(start))) {
					bracketEnd = end;
					mode = 5;
				} else {
					start = prev;
					bracketEnd = 0;
					mode = 0;
				}
			} else {
				start = prev;
				bracketEnd = 0;
				mode = 0;
			}
		} else {
			start = prev;
			bracketEnd = 0;
			mode = 0;
		}
		// Backward scan: names extend over letter-like characters; numbers extend over numeric
		// characters and exponent marks, then over leading signs.
		while (start > 0) {
			int before = start - 1;
			char current = builder.charAt(before);
			if (mode != 0) {
				if (mode == 5 && isLetterLike(current)) {
					start = before;
					continue;
				}
			} else {
				if (isNumericChar(current)) {
					start = before;
					continue;
				}
				if (current != '+' && current != '-' && current != '\u2212') {
					if (Character.toUpperCase(current) == 'E') {
						start = before;
						continue;
					}
				} else if (before > 1 && Character.toUpperCase(builder.charAt(start - 2)) == 'E') {
					start -= 3;
					if (Character.isDigit(builder.charAt(start))) {
						continue;
					}
				}
				// Include leading signs unless they act as a binary operator
				int index = before;
				int signs = 0;
				// Example: in "2×−5" the '−' sets signs to 1 and the '×' before it ends the loop,
				// so the range starts at the '−'. In "3−5" the digit '3' before the '−' moves
				// index back onto the minus, which makes it a binary operator, so the range is
				// "5".
				for (; index >= 0; index--) {
					char symbol = builder.charAt(index);
					// -1: operator or bracket, 1: minus, 2: plus-minus, -2: other character
					int kind;
					if (symbol == ' ' || symbol == '(' || symbol == '/' || symbol == '\\' || symbol == '^' ||
							symbol == '\u00d7' || symbol == '\u00f7' || symbol == '\u221a' ||
							symbol == '*' || symbol == '+' || symbol == ',') {
						kind = -1;
					} else if (symbol == '\u00b1') {
						kind = 2;
					} else if (symbol == '-' || symbol == '\u2212') {
						kind = 1;
					} else {
						kind = -2;
					}
					if (signs == 0) {
						if (kind <= 0) {
							break;
						}
						signs = kind;
					} else if (signs == 1) {
						if (kind <= 0) {
							if (kind == -2) {
								index++;
							}
							break;
						}
						signs = 2;
					} else if (signs == 2) {
						if (kind <= 0) {
							if (kind == -2 && builder.charAt(index + 1) != '\u00b1') {
								index++;
							}
							break;
						}
					} else {
						break;
					}
				}
				before = index;
			}
			start = before + 1;
			break;
		}
		int length = builder.length();
		int last = length - 1;
		// Forward scan from the cursor. A name keeps extending over letter-like characters and
		// takes one '(' at its end; a name found through its '(' (bracketEnd set) stops at the
		// cursor.
		for (; end <= last; end++) {
			char current = builder.charAt(end);
			if (mode != 0) {
				if (mode != 5) {
					if (mode != 6) {
						break;
					}
				} else {
					if (bracketEnd > 0) {
						break;
					}
					mode = 6;
				}
				if (!isLetterLike(current)) {
					if (current == '(') {
						end++;
					}
					break;
				}
			} else if (!isNumericChar(current)) {
				// An exponent continues the number only when a digit follows it, directly or after
				// a sign. Example: in "12+3.5E-2" with the cursor after '5', the scan jumps from
				// the 'E' over the '-' to the '2', giving {3, 9}, that is "3.5E-2".
				if (Character.toUpperCase(current) == 'E' && end < last) {
					int next = end + 1;
					if (next <= last) {
						char following = builder.charAt(next);
						if ((following == '+' || following == '-' || following == '\u2212') &&
								next < last) {
							end += 2;
							if (Character.isDigit(builder.charAt(end))) {
								continue;
							}
						}
						if (Character.isDigit(following)) {
							end = next;
							continue;
						}
					}
					// When the E is followed by something that does not start an exponent, end
					// moves just past the E, so the E is included.
					end = next;
				}
				break;
			}
		}
		return new int[] {start, end};
	}

	/**
	 * Accepts the character classes findNumberEnd allows in a name, with no rule on their order;
	 * the apostrophe is the only OTHER_PUNCTUATION accepted.
	 */
	public static boolean isLetterLike(int c) {
		int type = Character.getType(c);
		return type == Character.UPPERCASE_LETTER ||
				type == Character.LOWERCASE_LETTER ||
				type == Character.MODIFIER_LETTER ||
				type == Character.OTHER_LETTER ||
				type == Character.NON_SPACING_MARK ||
				type == Character.COMBINING_SPACING_MARK ||
				type == Character.CONNECTOR_PUNCTUATION ||
				type == Character.OTHER_PUNCTUATION && c == '\'';
	}

	/**
	 * ASCII digits, '.', and whatever NumberFormatDialog.groupSeparator currently holds.
	 */
	public static boolean isNumericChar(int c) {
		return c > '/' && c < ':' || c == NumberFormatDialog.groupSeparator || c == '.';
	}

	/**
	 * Draws a rounded outline with a 1sdp stroke and 6sdp corners, turquoise or dark green by
	 * colour scheme. Masking with 0xefffffff ANDs the alpha byte with 0xef, so an opaque
	 * background (alpha 0xff) becomes 0xef, slightly translucent. Only the wildcard state is
	 * added, so every state draws the same shape.
	 */
	public static StateListDrawable createButtonBackground() {
		GradientDrawable gradient = new GradientDrawable();
		Resources resources = MyApp.instance.getResources();
		gradient.setStroke(resources.getDimensionPixelSize(R.dimen._1sdp),
				resources.getColor(ColorSchemeDialog.colorState.turquoise ?
						R.color.turquoise : R.color.darkGreen));
		gradient.setCornerRadius(resources.getDimension(R.dimen._6sdp));
		gradient.setColor(0xefffffff & ColorSchemeDialog.colorState.backgroundColor);
		StateListDrawable stateDrawable = new StateListDrawable();
		stateDrawable.addState(StateSet.WILD_CARD, gradient);
		return stateDrawable;
	}

	/**
	 * Any code point outside the listed ones gives 0, so 0 also means no match.
	 */
	public static int superscriptDigit(int digit) {
		// Superscript digits U+00B2, U+00B3 and U+2074..U+2079
		switch (digit) {
			case 0x00b3:
				digit = 3;
				break;
			case 0x00b2:
				digit = 2;
				break;
			case 0x2074:
				digit = 4;
				break;
			case 0x2075:
				digit = 5;
				break;
			case 0x2076:
				digit = 6;
				break;
			case 0x2077:
				digit = 7;
				break;
			case 0x2078:
				digit = 8;
				break;
			case 0x2079:
				digit = 9;
				break;
			default:
				digit = 0;
		}
		return digit;
	}

	/**
	 * Returns a String copy of the text. A StringBuilder is copied directly, which matters when it
	 * is sharedBuilder itself: resetAndAppend would clear it before reading.
	 */
	public static CharSequence snapshot(CharSequence value) {
		return value instanceof StringBuilder ?
				((StringBuilder) value).subSequence(0, ((StringBuilder) value).length()) :
				resetAndAppend(value).subSequence(0, value.length());
	}

	/**
	 * Puts digitChars[value] alone into the shared builder; the aliases below, from symbol to
	 * pageButtonLabel, do the same.
	 */
	public static StringBuilder digitBuilder(int value) {
		return resetAndAppendChar(digitChars[value]);
	}

	/**
	 * Returns an empty string when there is no clip or it has no items. It may be null when the
	 * first item holds no text, such as a URI or intent.
	 */
	public static CharSequence getClipboardText() {
		CharSequence value = "";
		ClipData clip = getClipboardManager().getPrimaryClip();
		if (clip != null && clip.getItemCount() > 0) {
			value = clip.getItemAt(0).getText();
		}
		return value;
	}

	/**
	 * Replaces the primary clip with plain text labelled "value".
	 */
	public static void setClipboardText(CharSequence value) {
		ClipData clip = ClipData.newPlainText("value", value);
		getClipboardManager().setPrimaryClip(clip);
	}

	/**
	 * Builds "name/name.extension" from the assets string resource; for a resource "help" and
	 * extension "html" this gives "help/help.html".
	 */
	public static String assetPath(Context context, String extension) {
		CharSequence name = context.getText(R.string.assets);
		return resetAndAppend(name).append('/').append(name).append('.').append(extension).toString();
	}

	/**
	 * Example: 0x01020304 gives {1, 2, 3, 4}. The & 255 keeps each entry in 0..255 even for
	 * negative values, so -1 gives {255, 255, 255, 255}.
	 */
	public static int[] intToBytes(int value) {
		// Big endian
		int[] bytes = intBytes;
		bytes[3] = value & 255;
		bytes[2] = value >> 8 & 255;
		bytes[1] = value >> 16 & 255;
		bytes[0] = value >> 24 & 255;
		return bytes;
	}

	/**
	 * Rounds to the nearest pixel: at density 2.0, 3.3 dp gives 6.6 and so 7 px.
	 */
	public static int dpToPx(float dps) {
		return Math.round(dps * density);
	}

	/**
	 * Any failure, such as null, empty text, a non-digit or a value beyond int range, gives 0, so
	 * the result cannot tell an error from a real zero.
	 */
	public static int parseIntOrZero(CharSequence value) {
		try {
			return Integer.parseInt(value.subSequence(0, value.length()).toString(), 10);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * The builder-returning aliases from here on each hand back sharedBuilder after a reset, under
	 * the same reuse rule as resetAndAppend.
	 */
	public static StringBuilder builderOf(CharSequence cs) {
		return resetAndAppend(cs);
	}

	public static StringBuilder builderOf(char c) {
		return resetAndAppendChar(c);
	}

	public static StringBuilder builder(CharSequence cs) {
		return resetAndAppend(cs);
	}

	public static StringBuilder builderWithString(String s) {
		return resetAndAppend(s);
	}

	public static StringBuilder builderWithChar(char c) {
		return resetAndAppendChar(c);
	}

	public static StringBuilder resetAndAppendSequence(char c) {
		return resetAndAppendChar(c);
	}

	public static StringBuilder toBuilder(long i) {
		return resetAndAppendLong(i);
	}

	/**
	 * The symbols of digitChars: 0 and 1 the page arrows, 2 and 3 the other arrow pair, 6 the
	 * cross of the close buttons.
	 */
	public static StringBuilder symbol(int index) {
		return digitBuilder(index);
	}

	public static StringBuilder buttonText(int index) {
		return digitBuilder(index);
	}

	public static StringBuilder text(int index) {
		return digitBuilder(index);
	}

	public static StringBuilder messageText(int index) {
		return digitBuilder(index);
	}

	public static StringBuilder pageButtonLabel(int index) {
		return digitBuilder(index);
	}

	public static String modeName(int mode) {
		return intToString(mode);
	}

	/**
	 * Appends to the caller's builder, not the shared one, before returning its text.
	 */
	public static String appendIntAndClose(StringBuilder builder, int value, String end) {
		return builder.append(value).append(end).toString();
	}

	/**
	 * False for null as well as for an empty string.
	 */
	public static boolean hasContent(String value) {
		return !TextUtils.isEmpty(value);
	}

	public static String toPlainString(Spannable value) {
		return value.toString();
	}

	public static CharSequence normalize(CharSequence value) {
		return trimSpaces(value);
	}

	/**
	 * Like removeChar, but the result is always a String.
	 */
	public static String strip(CharSequence value, char c) {
		return removeChar(value, c).toString();
	}

	/**
	 * Trims the spaces around the text in place and gives the length left when it is a name the
	 * evaluator reads (a letter, then letters, digits or '_'): 0 for a blank text, and -1 with a
	 * message for any other text, so "2hyp(" is refused.
	 */
	public static int validate(CharSequence value) {
		final CharSequence name = trimSpaces(value);
		for (int i = 0; i < name.length(); i++) {
			final char c = name.charAt(i);
			// 'π' is excluded by hand because Character.isLetter accepts it; digits and '_' are
			// allowed only after the first character.
			if (c == 'π' || !Character.isLetter(c) && (i == 0 || c != '_' && !Character.isDigit(c))) {
				Display.show(null, R.string.incorrect_name);
				return -1;
			}
		}
		return name.length();
	}

	/**
	 * scheduleMessage and createHandler are plain aliases of postCallback.
	 */
	public static Handler scheduleMessage(int delay, int type, Callback callback) {
		return postCallback(delay, type, callback);
	}

	public static void copyToClipboard(CharSequence value) {
		setClipboardText(value);
	}

	public static StateListDrawable createBackground() {
		return createButtonBackground();
	}

	public static CharSequence replaceItem(CharSequence list, CharSequence item, int index) {
		return replaceSegment(list, item, index);
	}

	public static CharSequence trim(CharSequence value) {
		return trimSpaces(value);
	}

	public static StringBuilder newBuilder(CharSequence cs) {
		return resetAndAppend(cs);
	}

	public static StringBuilder newBuilder() {
		return clearBuilder();
	}

	public static Handler createHandler(int delay, int type, Callback callback) {
		return postCallback(delay, type, callback);
	}

	public static void copy(CharSequence value) {
		setClipboardText(value);
	}

	public static void share(Context context, String title, String text) {
		shareText(context, title, text);
	}

	/**
	 * A hundredth of fraction in dp: 0.01 gives 1 dp in px.
	 */
	public static int fractionToPx(float fraction) {
		return dpToPx(fraction * 100);
	}

	public static StringBuilder toDigits(long i) {
		return resetAndAppendLong(i);
	}
}
