/*
 * Reformats a numeric text field in place after each edit by stripping stray characters, toggling
 * the sign when '-' is typed and rebuilding the grouping separators of the integer part.
 * beforeTextChanged and onTextChanged only classify the edit into a mode in the shared InputState.
 * afterTextChanged then walks the text once, moving from integer part to fraction to exponent as
 * '.' or 'e' appear. The callbacks depend on the platform's before, on, after order.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.braratro.calc.Input;

public final class NumberInputWatcher implements TextWatcher {

	public final Input input;
	public final InputState state;
	public final CharSequence groupingSeparator;

	public NumberInputWatcher(Input view, InputState buffer, CharSequence separator) {
		super();
		this.input = view;
		this.state = buffer;
		this.groupingSeparator = separator;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		int prevStart, digitsToDecimal, size = s.length();
		InputState buffer = state;
		// Mode 0 means nothing was deleted or inserted, so there is nothing to reformat. While
		// editing, formatWatcher is detached so these changes don't fire it again.
		if(buffer.mode > 0) {
			this.input.removeTextChangedListener(this.input.formatWatcher);
		} else {
			return;
		}
		int i = 0;
		// Each case either sets digitsToDecimal to the last index it handled, so the scan resumes
		// just past it, or deletes at i and continues to re-read that index.
		scan:
		while(i < size) {
			final char ch = s.charAt(i);
			// modes: 1 integer part, 2 fraction, 3 exponent, 4 stop,
			// 5 rescan from the start, 6 separator removed, 7 drop the inserted char
			switch(buffer.mode) {
				case 1:
					if(Character.isDigit(ch)) {
						digitsToDecimal = i;
						break;
					}
					if(ch == 'e' || ch == 'E') {
						buffer.mode = 3;
						buffer.decimalPos = i;
						buffer.anchor = ++i;
						continue;
					}
					if(
						ch == '\''
							|| ch == '\u00a0'
							|| ch == '\u02d1'
							|| ch == '\u2006'
							|| ch == '\u22c5'
					) {
						// With grouping on, old separators are stripped so they can be rebuilt
						// below.
						if(buffer.grouping) {
							s.delete(i, i + 1);
							size--;
							continue;
						}
						digitsToDecimal = i;
						break;
					}
					if(ch == '-') {
						s.delete(i, i + 1);

						// A typed '-' is removed, then a leading '-' is removed or added. Removing
						// two characters at or before i moves the next unread one to i - 1, hence
						// i - 2. Adding one at 0 offsets the deletion, so the scan resumes at i +
						// 1.
						if(s.charAt(0) == '-') {
							s.delete(0, 1);
							digitsToDecimal = i - 2;
							size -= 2;
							buffer.negative = 0;
						} else {
							s.insert(0, "-");
							digitsToDecimal = i;
							buffer.negative = 1;
						}
						break;
					}
					if(ch == '.') {
						digitsToDecimal = i;
						buffer.mode = 2;
						buffer.decimalPos = digitsToDecimal;
						break;
					}
					s.delete(i, i + 1);
					size--;
					continue;

				case 2:
					if(Character.isDigit(ch)) {
						digitsToDecimal = i;
						break;
					}
					if(ch == '-') {
						s.delete(i, i + 1);

						if(s.charAt(0) == '-') {
							s.delete(0, 1);
							digitsToDecimal = i - 2;
							size -= 2;
							buffer.negative = 0;
							// The sign sits before the '.', so removing or adding it shifts
							// decimalPos by one.
							buffer.decimalPos--;
						} else {
							s.insert(0, "-");
							digitsToDecimal = i;
							buffer.negative = 1;
							buffer.decimalPos++;
						}
						break;
					}
					// A second '.' ends the scan and turns regrouping off.
					if(ch == '.') {
						buffer.grouping = false;
						break scan;
					}
					if(ch == 'e' || ch == 'E') {
						buffer.mode = 3;
						buffer.anchor = ++i;
						continue;
					}
					s.delete(i, i + 1);
					size--;
					continue;

				case 3:
					if(Character.isDigit(ch)) {
						digitsToDecimal = i;
						break;
					}
					if(ch == '-' || ch == '+') {
						// A sign right after the exponent marker is kept. A later '+' ends the
						// scan, while a later '-' is removed and toggles the sign at anchor,
						// either dropping a sign there or inserting '-'.
						if(i != buffer.anchor) {
							if(ch != '-') {
								break scan;
							}
							char c = s.charAt(buffer.anchor);
							s.delete(i, i + 1);

							if(c == '-' || c == '+') {
								s.delete(buffer.anchor, buffer.anchor + 1);
								digitsToDecimal = i - 2;
								size -= 2;
								break;
							}
							s.insert(buffer.anchor, "-");
						}
						digitsToDecimal = i;
						break;
					}
					if(ch == NumberFormatDialog.groupSeparator || ch == ' ') {
						s.delete(i, i + 1);
						size--;
						continue;
					}
					break scan;

				case 4:
					buffer.grouping = false;
					break scan;

				case 5:
					// i is still 0 in this mode, so deleting index 0 drops the current character.
					if(!Character.isDigit(ch)) {
						if(ch == '-') {
							buffer.negative = 1;
							buffer.mode = 1;
							digitsToDecimal = i;
							break;
						}
						if(ch == '.') {
							buffer.grouping = false;
							buffer.mode = 2;
							digitsToDecimal = i;
							break;
						}
						s.delete(0, 1);
						size--;
						continue;
					}
					buffer.mode = 1;
					digitsToDecimal = i;
					break;

				// The character before the deleted separator's position is also deleted, then the
				// text is rescanned.
				case 6:
					prevStart = buffer.anchor;
					s.delete(prevStart - 1, prevStart);
					size--;
					buffer.mode = 5;
					continue;

				// The inserted character is removed and the scan ends; grouping is already off.
				case 7:
					prevStart = buffer.anchor + 1;
					s.delete(buffer.anchor, prevStart);
					i = size;
					continue;

				default:
					digitsToDecimal = i;
					break;
			}

			i = digitsToDecimal + 1;
		}

		// digitsToDecimal now indexes groupSizes, and the last entry repeats.
		digitsToDecimal = 0;
		if(buffer.grouping) {
			// With no '.' or exponent, the integer part runs to the end. Separators go in right to
			// left, so earlier positions don't shift, and the loop stops at the sign. With
			// groupSizes {3,2} and ',' as separator, "1234567" gets ',' at 4, then at 2, giving
			// "12,34,567".
			if(buffer.decimalPos == -1) {
				buffer.decimalPos = size;
				if((size - buffer.negative) > NumberFormatDialog.groupThreshold) {
					this.input.autoScroll = true;
					buffer.decimalPos -= NumberFormatDialog.groupSizes[0];
					prevStart = NumberFormatDialog.groupSizes.length - 1;
					while(buffer.decimalPos > buffer.negative) {
						s.insert(buffer.decimalPos, this.groupingSeparator);
						buffer.decimalPos -= NumberFormatDialog.groupSizes[digitsToDecimal < prevStart ? ++digitsToDecimal : digitsToDecimal];
					}
				} else {
					this.input.autoScroll = false;
				}
			} else if((buffer.decimalPos - buffer.negative) > NumberFormatDialog.groupSizes[0]) {
				this.input.autoScroll = true;
				buffer.decimalPos -= NumberFormatDialog.groupSizes[0];
				prevStart = NumberFormatDialog.groupSizes.length - 1;
				while(buffer.decimalPos > buffer.negative) {
					s.insert(buffer.decimalPos, this.groupingSeparator);
					buffer.decimalPos -= NumberFormatDialog.groupSizes[digitsToDecimal < prevStart ? ++digitsToDecimal : digitsToDecimal];
				}
			} else {
				this.input.autoScroll = false;
			}
		}
		this.input.addTextChangedListener(this.input.formatWatcher);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		InputState buffer = this.state;
		// Grouping is on unless the first group size is Integer.MAX_VALUE.
		buffer.decimalPos = -1;
		buffer.negative = 0;
		buffer.mode = 0;
		buffer.grouping = NumberFormatDialog.groupSizes[0] != Integer.MAX_VALUE;

		if(count > 0) {
			s.length();
			// Deleting a single separator character selects mode 6; any other deletion rescans.
			if(count == 1 && !Character.isDigit(buffer.lastChar = s.charAt(start))) {
				char c = buffer.lastChar;
				if(c == '\'') {
					buffer.anchor = start;
					buffer.mode = 6;
				} else if(c == '.') {
					buffer.mode = 5;
				} else if(
					c == '\u00a0'
						|| c == '\u2006'
						|| c == '\u02d1'
						|| c == '\u22c5'
				) {
					buffer.anchor = start;
					buffer.mode = 6;
				} else {
					buffer.mode = 5;
				}
			} else {
				buffer.mode = 5;
			}
		}
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if(count > 0) {
			InputState buffer = this.state;
			// An insertion overrides the mode chosen for a deletion.
			buffer.mode = 5;

			if(count == 1 && !Character.isDigit(buffer.lastChar = s.charAt(start))) {
				char lastChar = buffer.lastChar;
				// '-' is left to the sign toggle but turns regrouping off. '.', 'e' and 'E' keep
				// mode 5, and any other single non-digit is marked for removal.
				if(lastChar == '-') {
					buffer.grouping = false;
				} else if(lastChar != '.' && lastChar != 'e' && lastChar != 'E') {
					buffer.anchor = start;
					buffer.mode = 7;
					buffer.grouping = false;
				}
			}
		}
	}
}
