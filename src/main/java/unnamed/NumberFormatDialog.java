package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.braratro.calc.Calc;
import com.braratro.calc.MyApp;
import com.braratro.calc.R;

/**
 * Dialog that lets the user pick the digit grouping format, plus the helpers that group
 * and ungroup numbers.
 */

public class NumberFormatDialog extends DialogFragmentBase {

	public static int[] groupSizes;  // group sizes from the right; the last one repeats.
	public static int groupThreshold;   // maximum number of digits left ungrouped
	public static char groupSeparator;
	public static char oldGroupSeparator;

	// Reused scratch buffer.
	public static final StringBuilder sharedBuilder = new StringBuilder();

	public CharSequence[] formatNames;
	public static int[] defaultGroupSizes;
	public static boolean useComma;  // Comma is the decimal point.

	// Take the number at the start of the clipboard text: drop what precedes it, remove
	// group separators, and turn the decimal point and minus signs into '.' and '-'.
	public static String sanitizeDisplay() {
		// The shared buffer is never returned; every exit hands back a new String.
		StringBuilder builder = sharedBuilder;
		builder.setLength(0);
		builder.append(CalcUtils.getClipboardText());
		// 0: before the number, 1: integer part, 2: fraction, 3: after 'E',
		// 4: after the exponent sign, 5: exponent digits, 6: after a space ending the mantissa
		int status = 0;
		int index = 0;
		boolean grouped = false;        // a group separator was seen in this part
		boolean awaitingDigit = false;  // integer part: a separator was just removed
		boolean digitSeen = false;      // fraction: a digit follows the last separator
		char separator = '-';
		while (index < builder.length()) {
			char currentDigit = builder.charAt(index);
			switch (status) {
				case 0:
					if (Character.isDigit(currentDigit)) {
						int digitStart = index;
						status = 1;
						// Walk back over a decimal point and a minus sign before the first digit.
						scanBack:
						while (index > 0) {
							int before = index - 1;
							char previous = builder.charAt(before);
							signFound:
							{
								if (previous != '\u2013' && previous != '\u2212') {
									switch (previous) {
										case ',':
											if (useComma) {
												builder.setCharAt(before, '.');  // Treat ',' as decimal
											}
											break;
										case '-':
											break signFound;
										case '.':
											break;
										default:
											// A space between a minus sign and the digits keeps the sign.
											if ((before <= 0 || !Character.isSpaceChar(previous)
													|| (previous = builder.charAt(index - 2)) != '-')
													&& (previous != '\u2013' && previous != '\u2212')) {
												break scanBack;
											}
											builder.setCharAt(before, '-');
											break signFound;
									}
									// A decimal point was already taken in this walk back, so a
									// second one ends it.
									if (status == 2) {
										// Another decimal point terminates this number.
										break scanBack;
									}
									// A leading decimal point gets a '0' in front of it.
									builder.insert(before, '0');
									// The inserted '0' shifts the first digit one place right.
									digitStart++;
									index = before;
									status = 2;
									continue;
								}
								builder.setCharAt(before, '-');
							}
							index = before;
							break;
						}
						if (index > 0) {
							builder.delete(0, index);
						}
						// The prefix of length index is deleted, so the first digit now sits at
						// digitStart - index; the index++ below then moves past it into state 1.
						index = digitStart - index;
					}
					break;
				case 1: {
					if (Character.isDigit(currentDigit)) {
						awaitingDigit = false;
						break;
					}
					if (!grouped) {
						if (Character.isSpaceChar(currentDigit) || currentDigit == (useComma ? '.' : ',')
								|| currentDigit == '\'' || currentDigit == '_' || currentDigit == '\u02d1') {
							builder.deleteCharAt(index);
							separator = currentDigit;
							grouped = true;
							awaitingDigit = true;
							continue;
						}
					} else if (currentDigit == separator) {
						// Two separators in a row end the number; "1''2" yields "1".
						if (awaitingDigit) {
							return builder.substring(0, index);
						}
						builder.deleteCharAt(index);
						awaitingDigit = true;
						continue;
					}
					boolean comma = useComma;
					char decimalPoint = comma ? ',' : '.';
					// A decimal point right after a removed separator is not accepted, so "1'.5"
					// ends the number.
					if (currentDigit == decimalPoint && !awaitingDigit) {
						if (comma) {
							builder.setCharAt(index, '.');
						}
						// Grouping restarts for the fraction, which may use a different separator.
						grouped = false;
						awaitingDigit = false;
						digitSeen = false;
						status = 2;
						break;
					}
					if (currentDigit != 'E' && currentDigit != 'e') {
						if (Character.isSpaceChar(currentDigit)) {
							builder.deleteCharAt(index);
							status = 6;
							continue;
						}
						return builder.substring(0, index);
					}
					status = 3;
					break;
				}
				case 2:
					if (Character.isDigit(currentDigit)) {
						digitSeen = true;
						break;
					}
					if (!grouped) {
						if (currentDigit != 'E' && currentDigit != 'e') {
							// Fraction separators count only after a digit, and the accepted set
							// differs from the integer part: '|' is allowed, the comma is not.
							if (digitSeen && (Character.isSpaceChar(currentDigit) || currentDigit == '\''
									|| currentDigit == '|' || currentDigit == '_')) {
								builder.deleteCharAt(index);
								digitSeen = false;
								separator = currentDigit;
								grouped = true;
								continue;
							}
							return builder.substring(0, index);
						}
						status = 3;
						break;
					}
					if (digitSeen && currentDigit == separator) {
						builder.deleteCharAt(index);
						digitSeen = false;
						continue;
					}
					if (currentDigit != 'E' && currentDigit != 'e') {
						if (Character.isSpaceChar(currentDigit)) {
							builder.deleteCharAt(index);
							status = 6;
							continue;
						}
						return builder.substring(0, index);
					}
					status = 3;
					break;
				case 3:
					if (currentDigit != '+' && currentDigit != '-') {
						if (currentDigit != '\u2013' && currentDigit != '\u2212') {
							if (Character.isDigit(currentDigit)) {
								status = 5;
								break;
							}
							if (Character.isSpaceChar(currentDigit)) {
								builder.deleteCharAt(index);
								continue;
							}
							return builder.substring(0, index - 1);
						}
						builder.setCharAt(index, '-');
					}
					status = 4;
					break;
				case 4:
					if (!Character.isDigit(currentDigit)) {
						if (Character.isSpaceChar(currentDigit)) {
							builder.deleteCharAt(index);
							continue;
						}
						return builder.substring(0, index - 2);
					}
					status = 5;
					break;
				case 5:
					if (Character.isDigit(currentDigit)) {
						break;
					}
					return builder.substring(0, index);
				case 6:
					if (currentDigit != 'E' && currentDigit != 'e') {
						return builder.substring(0, index);
					}
					status = 3;
					break;
				default:
					break;
			}
			index++;
		}
		return builder.substring(0, builder.length() - (status == 3 ? 1 : status == 4 ? 2 : 0));
	}
	public static void applyPreferenceChange(SharedPreferences preferences, int key) {
		switch (key) {
			case 0: // separator change
				oldGroupSeparator = groupSeparator;
				loadDividerSetting(preferences);
				break;
			case 1: // format change
				groupSizes = groupSizesFor(preferences.getInt("format", 1));
			case 2: // rule change
				// Case 1 falls through so that a format change also recomputes the threshold. Rule
				// 0 ties the threshold to the first group size; any other rule leaves up to 4
				// digits ungrouped.
				groupThreshold = preferences.getInt("rule", 0) == 0 ? groupSizes[0] : 4;
				break;
			case 3: // replace the old separator again
				// Redoes the separator replacement without reloading the setting, so
				// oldGroupSeparator keeps its stored value.
				key = 0;
				break;
		 }
		// Regroup the display(s)
		if (Calc.calcHost == null)
			return;

		String oldSeparator = null;
		String newSeparator = null;
		// 0: swap separators, 1: strip separators only (sizes of MAX_VALUE never group), 3: strip
		// and regroup.
		int groupSizesType = 3;
		if (key == 0) {
			groupSizesType = 0;
			oldSeparator = String.valueOf(oldGroupSeparator);
			newSeparator = String.valueOf(groupSeparator);
		} else if (groupSizes[0] == Integer.MAX_VALUE)
			groupSizesType = 1;

		Calc calc = (Calc) Calc.calcHost.calc;
		ExpressionView[] displays = { calc.primaryDisplay, calc.secondaryDisplay };
		for (ExpressionView display : displays) {
			if (display == null)
				continue;
			EditBuffer editBuffer = display.editor;
			if (editBuffer.length > 3) {
				Calc.cursorPosition = display.getCursor();
				StringBuilder text = editBuffer.text;
				CursorText c;
				if (groupSizesType == 0)
					c = new CursorText(text.toString().replaceAll(oldSeparator, newSeparator), Calc.cursorPosition);
				else {
					c = new CursorText(text.subSequence(0, editBuffer.length), Calc.cursorPosition);
					regroupEntry(c, groupSizesType);
				}
				editBuffer.restore(c, false);
			}
			for (CursorText s : display.history) {
				// History entries after the first one with null text are left as they are.
				if (s.text == null)   // Abort on first unparsed entry.
					break;
				if (groupSizesType == 0)
					s.text = ((String) s.text).replaceAll(oldSeparator, newSeparator);
				else
					regroupEntry(s, groupSizesType);
			}
		}

	}
	public static void loadDividerSetting(SharedPreferences preferences) {
		// An unset preference selects choice 3.
		switch (preferences.getInt("divider", 3)) {
			case 0: groupSeparator = '\u2006';  // Six-per-em space
					break;
			case 1: groupSeparator = '\u00a0';  // Non-breaking space
					break;
			case 2: groupSeparator = '\'';
					break;
			case 3: groupSeparator = '\u02d1';
					break;
			default:
					groupSeparator = '\u22c5';
		}
	}
	public static CharSequence insertGroupSeparators(CharSequence text) {
		final int length = text.length();
		if (length <= groupThreshold)
			return text;
		// The end of the integer part
		int decimalPointPos = TextUtils.indexOf(text, '.');
		// The integer part ends at the first '.', otherwise at the first 'E', otherwise at the end
		// of the text.
		if (decimalPointPos == -1 && (decimalPointPos = TextUtils.indexOf(text, 'E')) == -1)
			decimalPointPos = length;
		// Without a '.' or 'E' the threshold applies, otherwise the first group size.
		int foundLeft = text.charAt(0) == '-' ? 1 : 0;
		// Example with threshold 4 and sizes {3}: "1234" is returned unchanged, but "1234.5" is
		// grouped after the "1".
		if (decimalPointPos - foundLeft <= (decimalPointPos == length ? groupThreshold : groupSizes[0]))
			return text;  // Short enough.
		StringBuilder builder = sharedBuilder;
		builder.setLength(0);
		builder.append(text);
		// Example with sizes {3, 2}: "-1234567" gets separators at 5 and 3 and stops at 1, giving
		// "-12 34 567" (with the separator in place of each space).
		int endDigits = decimalPointPos - groupSizes[0];
		// Insert separators going from right to left in the integer portion.
		int k = 0;
		final int finalSpot = groupSizes.length - 1;
		// Stopping at foundLeft keeps a separator from landing at the start or right after the
		// minus sign.
		while (endDigits > foundLeft) {
			builder.insert(endDigits, groupSeparator);
			if (k < finalSpot)
				++k;
			endDigits -= groupSizes[k];
		}
		// subSequence copies, so the caller is not left holding the shared buffer.
		return builder.subSequence(0, builder.length());
	}
	// Insert group separators into the integer parts of an expression.
	public static CharSequence groupDigits(String text) {
		final int origLen = text.length();
		if (origLen <= groupThreshold)
			return text;
		StringBuilder builder = sharedBuilder;
		builder.setLength(0);
		builder.append(text);
		// Outside a number
		final int WHOLE_PART = 0;
		// In the integer part of a number
		final int SKIPPING_INITIAL_DIGITS = 1;
		// In a fraction part
		final int SKIPPING_TO_GROUP_END = 2;
		int state = WHOLE_PART;
		// Position currently examined.
		int end = -1;
		int start = 0;  // Start of the integer part being processed.
		int length = origLen;
		char cEnd = '\0';
		boolean more = true;
		do {
			++end;
			boolean digit = false;
			// One extra pass past the end closes a number that ends the text. cEnd still holds the
			// last character, a digit, so it never counts as '.'.
			if (more = (end < length)) {
				cEnd = builder.charAt(end);
				digit = Character.isDigit(cEnd);
			}
			switch (state) {
				case WHOLE_PART:
					// Processing integer part
					if (digit)
						if (end > 0 && builder.charAt(end - 1) == '.')
							state = SKIPPING_TO_GROUP_END;
						else {
							state = SKIPPING_INITIAL_DIGITS;
							start = end;
						}
					break;
				case SKIPPING_INITIAL_DIGITS:
					if (!digit) {
						// The integer part ends here.
						state = cEnd == '.' ? SKIPPING_TO_GROUP_END : WHOLE_PART;
					} else
						break;
					int toSkip;
					int span = end - start;
					// An integer part of exactly the threshold length is grouped only when a
					// fraction follows.
					if (span < groupThreshold || span == groupThreshold && cEnd != '.')
						break;
					int k = 0;  // Index of the group size in use.
					// Each insertion lies left of end, so end and length grow by one to stay on
					// the same character.
					for (toSkip = end - groupSizes[0]; toSkip > start;) {
						builder.insert(toSkip, groupSeparator);
						++length;
						++end;
						if (k < groupSizes.length - 1)
							++k;
						toSkip -= groupSizes[k];
					}
					break;
				case SKIPPING_TO_GROUP_END:
					if (!digit && cEnd != '.') state = WHOLE_PART;
					break;
			}
		} while (more);
		// This is the shared buffer itself; callers must use it before anything else resets
		// sharedBuilder.
		return builder;
	}
	/**
	 * Positions outside 0 to 8 give null.
	 */
	public static int[] groupSizesFor(int position) {
		int[] sizes = null;
		switch (position) {
			// MAX_VALUE means a number is never grouped; applyPreferenceChange checks for it to
			// choose strip-only.
			case 0: sizes = new int[]{ Integer.MAX_VALUE };
					break;
			case 1: sizes = new int[]{ 3 };         // thousands
					break;
			case 2: sizes = new int[]{ 3, 2 };      // thousands, then lakhs
					break;
			case 3: sizes = new int[]{ 4 };         // myriads
					break;
			case 4: sizes = new int[]{ 2 };
					break;
			case 5: sizes = new int[]{ 2, 3 };
					break;
			case 6: sizes = new int[]{ 4, 2 };
					break;
			case 7: sizes = new int[]{ 2, 4 };
					break;
			case 8: sizes = new int[]{ 4, 3, 2 };
					break;
		 }
		return sizes;
	}
	public static void copyNumber(CharSequence text) {
		// Only the first '.' becomes ','.
		if (useComma) {
			int decimalPointPos = TextUtils.indexOf(text, '.');
			if (decimalPointPos != -1) {
				StringBuilder builder = CalcUtils.resetAndAppend(text);
				text = builder;
				builder.setCharAt(decimalPointPos, ',');
			}
		}
		CalcUtils.setClipboardText(text);
	}
	// Remove the old separators and, for types above 1, group the integer parts again,
	// keeping the cursor on the same character.
	public static void regroupEntry(CursorText c, int type) {
		int end = -1;
		int length = c.text.length();
		int cursor = c.cursor;
		char cEnd = '\0';
		StringBuilder builder = CalcUtils.resetAndAppend(c.text);
		// States as in groupDigits.
		final int WHOLE_PART = 0;
		final int SKIPPING_INITIAL_DIGITS = 1;
		final int SKIPPING_TO_GROUP_END = 2;
		int state = WHOLE_PART;
		int start = 0;  // Start of the integer part being processed.
		boolean more;
		do {
			++end;
			boolean digit = false;
			if (more = (end < length)) {
				cEnd = builder.charAt(end);
				digit = Character.isDigit(cEnd);
			}
			switch (state) {
				case WHOLE_PART:
					// Processing integer part
					if (digit)
						if (end > 0 && builder.charAt(end - 1) == '.')
							state = SKIPPING_TO_GROUP_END;
						else {
							state = SKIPPING_INITIAL_DIGITS;
							start = end;
						}
					break;
				case SKIPPING_INITIAL_DIGITS:
					if (!digit) {
						if (cEnd == groupSeparator) {
							// Remove the separator and examine the same position again.
							builder.delete(end, end + 1); --length;
							if (end < cursor) --cursor;
							--end;
							continue;
						} else
							state = cEnd == '.' ? SKIPPING_TO_GROUP_END : WHOLE_PART;
					} else          // Skip digits
						break;
					if (type > 1) {
						int span = end - start;
						if (span < groupThreshold || span == groupThreshold && cEnd != '.')
							break;
						int toSkip;
						int k = 0;
						for (toSkip = end - groupSizes[0]; toSkip > start;) {
							builder.insert(toSkip, groupSeparator);
							++end; ++length;
							// Only insertions left of the cursor move it.
							if (toSkip < cursor) {
								// Cursor does not move if it's to the left.
								++cursor;
							}
							if (k < groupSizes.length - 1)
								++k;
							toSkip -= groupSizes[k];
						}
					}
					break;
				case SKIPPING_TO_GROUP_END:
					if (!digit && cEnd != '.') state = WHOLE_PART;
					break;
			}
		} while (more);
		c.text = builder.subSequence(0, length);
		c.cursor = cursor;
	}
	public static StringBuilder stripGroupSeparators(CharSequence text) {
		StringBuilder builder = CalcUtils.resetAndAppend(text);
		// The first character is never a separator.
		int last = builder.length() - 1;
		int i = 0;
		// Index 0 is skipped, while the last index is still reached because i is incremented
		// before the check.
		while (i < last) {
			i++;
			if (builder.charAt(i) == groupSeparator) {
				builder.deleteCharAt(i);
				last--;
			}
		}
		return builder;
	}
	// Cursor position in the text returned by getTextWithoutGrouping.
	public static int cursorAfterFormat;
	// Return expression text without grouping separators.
	public static String getTextWithoutGrouping(ExpressionView calculatorDisplay) {
		if (calculatorDisplay.isEmpty()) {
			cursorAfterFormat = 0;
			return "";
		}
		StringBuilder builder = sharedBuilder;
		builder.setLength(0);
		builder.append(calculatorDisplay.editor.text);
		cursorAfterFormat = calculatorDisplay.getCursor();
		// Searches from the right at the expected separator spots. With sizes of MAX_VALUE, end
		// starts negative and nothing is removed.
		int end = builder.length() - groupSizes[0];
		// Remove the grouping separators from right to left.
		int k = 0;
		for (boolean afterDefault = false; end > 0;) {
			if (builder.charAt(end) == groupSeparator) {
				builder.deleteCharAt(end);
				if (end < cursorAfterFormat)
					--cursorAfterFormat;
				if (k < groupSizes.length - 1)
					++k;
				end -= groupSizes[k];
				afterDefault = true;
			} else {
				if (afterDefault) {
					// After a miss that follows a separator, the stride goes back to the second
					// size, or to the only size.
					k = groupSizes.length > 1 ? 1 : 0;
					afterDefault = false;
				}
				--end;
			}
		}
		return builder.toString();
	}

	@Override
	public final void onSaveInstanceState(Bundle state) {
		// Saved names are reused in onCreateDialog instead of being read from resources again.
		state.putCharSequenceArray("0", formatNames);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// Default choice 1 matches the thousands format that applyPreferenceChange falls back to.
		int initialChoice = MyApp.preferences.getInt(getTag(), 1);
		if (savedInstanceState == null)
			formatNames = getContext().getResources()
					.getTextArray(R.array.format);
		else
			formatNames = savedInstanceState.getCharSequenceArray("0");
		DataHolder builder;
		builder = CalcUtils.createCancelDialog(getContext());
		builder.setChoiceItems(formatNames, initialChoice,
				new FormatSelectListener(this, initialChoice));
		DialogParams params = (DialogParams) builder.data;
		params.title = params.context.getText(R.string.formatting);
		return builder.create();
	}


}
