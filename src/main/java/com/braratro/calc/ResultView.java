/*
 * Draws the calculator's result line and turns drags on it into actions: sideways drags pan text
 * wider than the view, an upward drag copies the value into the input editor, and a downward drag
 * opens the history screen, steps through history or memory cells, or slides down a history panel,
 * depending on which third of the layout it starts in. The static pointerIndex, mode and
 * currentText hold the shown result across instances. Slot 0 of texts, xPositions, yPositions and
 * colors is the text on screen, and slot 1 is the one scrolling in. onTouchEvent moves
 * targetIndex, onDraw slides both slots each frame, and settleScroll promotes slot 1 when a step
 * lands.
 */
package com.braratro.calc;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.math.BigDecimal;

import unnamed.FractionSettings;
import unnamed.ColorState;
import unnamed.ColorSchemeDialog;
import unnamed.MathSettings;
import unnamed.SortUtil;
import unnamed.UnitHolder;
import unnamed.ParserState;
import unnamed.ResultSnapshot;
import unnamed.ClickDispatcher2;
import unnamed.TextMetrics;
import unnamed.ResultState;
import unnamed.ButtonLongClickListener;
import unnamed.TaggedDelegate;
import unnamed.ViewTouchHandler;
import unnamed.ExpressionEvaluator;
import unnamed.ExpressionView;
import unnamed.TwoFieldAdapter;
import unnamed.SpanCursor;
import unnamed.PurchaseState;
import unnamed.ItemClickListener;
import unnamed.NumberFormatDialog;
import unnamed.BreakingTextView;
import unnamed.HistoryPanelListener;
import unnamed.MemoryCellText;
import unnamed.ItemLongClickListener;
import unnamed.DatabaseHolder;
import unnamed.CalcUtils;
import unnamed.DegreeFormatDialog;
import unnamed.AnimationState;
import unnamed.Display;

public class ResultView extends View
{
	/**
	 * Index into palette that also encodes what the result is: 7 is memory-cell browsing (the only
	 * value that shows counterButton), 8 is set when a history key press fails or by updateDisplay
	 * case 11, and 9 is the cleared or empty state.
	 */
	public static int pointerIndex;
	/**
	 * mode selects the special format applied in updateDisplay (0 plain, 1 to 9 as labelled
	 * there); defaultMode is the format that toggleMode switches into from 0.
	 */
	public static int spareState, defaultMode, mode;
	public static CharSequence currentText = "0";
	public float touchX, touchY, lastTouchX, lastTouchY;
	public float dragDistance;
	public float animOffset;
	public float deltaX, deltaY;
	public boolean animating, pressed;
	public boolean textScrolling, verticalGesture;
	public boolean panning, highlighted, scrollBackward, overflowing, tracking, pendingEvaluate;
	public int centerY;
	/**
	 * Number of text slots onDraw paints: 1 when idle or right after a step lands, 2 while an
	 * outgoing and an incoming text cross.
	 */
	public int stepCount = 1;
	public int fadeProgress, viewHeight, textWidth, slideThreshold, fadeStart, slideStep;
	/**
	 * scrollIndex is the step reached by the animation and targetIndex is the step the drag asked
	 * for; the animation runs until they match.
	 */
	public int scrollIndex, fadeIncrement;
	/**
	 * Milliseconds between animation frames; it is shortened during fast drags and reset to 70
	 * when the scroll reaches its target.
	 */
	public int frameDelay = 70;
	/**
	 * kind picks what a step scroll walks through in getNewString: 0 history key presses, 1 memory
	 * cells, 3 labels. maxCell caps targetIndex, and lastCell remembers the memory cell last
	 * chosen.
	 */
	public int maxCell, kind, lastCell, drawIndex, savedColor, targetIndex;
	public ParserState formatter;
	public Button counterButton;
	public LinearLayout parentLayout;
	public CharSequence[] labels;
	public ResultSnapshot saved;
	public String tempText;
	public CharSequence displayText;
	public final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
	public final CharSequence[] texts = new CharSequence[2];
	public final TextMetrics style;
	public final AnimationState columns;
	public final float[] xPositions = new float[2];
	public final float[] yPositions = new float[2];
	public final int[] colors = new int[2];
	public final Calc calc;

	public final int[] palette = new int[]
	{
		0xFF000000,
		0xFFFF1493,
		0xFF810CE1,
		0xFF008800,
		0xFF8B4513,
		0xAA1C6E7F,
		0xFFDDA0DD,
		0xFFA8247D,
		0xFFFF8C00,
		0xFF810CE1,
		Color.TRANSPARENT
	};

	/**
	 * The hosting Context must be a Calc, because it is cast and this view registers itself on it.
	 * The pointer colour is restored from the "pointer" start preference, defaulting to slot 9.
	 */
	public ResultView(Context context, AttributeSet as)
	{
		super(context,as);
		calc = (Calc) context;
		calc.resultView = this;

		this.style = CalcLayout.sizeHelper;
		this.columns = new AnimationState();
		paint.setColor(palette[pointerIndex = MyApp.startPrefs.getInt("pointer",9)]);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		setOnClickListener(new ClickDispatcher2(24,this));
	}

	/**
	 * Clears the top 8 alpha bits so onDraw can OR in its own fade alpha, e.g. 0xFF008800 becomes
	 * 0x00008800, and a fade of 128 then gives 0x80008800.
	 */
	public static int stripAlpha(int color)
	{
		return color << 8 >>> 8;
	}

	/**
	 * Unlike updatePointer, this also shows counterButton for memory mode (7) and hides it
	 * otherwise, and it does not request a redraw.
	 */
	public final void setPointer(int value)
	{
		pointerIndex = value;
		paint.setColor(palette[value]);
		//noinspection MagicConstant
		counterButton.setVisibility(value == 7?VISIBLE:GONE);
	}

	/**
	 * Leaves any special format first, so later reads of currentText see the plain value.
	 */
	public final void flushPending()
	{
		if (mode > 0) toggleMode();
	}

	/**
	 * Ends a history scroll without a choice: the input display's result is restored from its
	 * saved fields, the saved slot is reset to the "——" placeholder, and the pressed background
	 * and counter are cleared.
	 */
	public final void resetResult()
	{
		calc.clearHistoryCursor();

		ExpressionView display = calc.inputDisplay;
		ResultState fs = display.resultState;
		fs.hasValue = fs.hasSavedValue;
		fs.value = fs.savedValue;
		fs.extraFlag = fs.savedExtraFlag;
		fs.savedValue = "——";
		fs.hasSavedValue = false;
		display.hasHistory = true;
		//noinspection MagicConstant
		counterButton.setVisibility(GONE);
		saved = null;
		pressed = false;
		parentLayout.setBackgroundColor(-11807530);
	}

	/**
	 * base on type of change specify input for counting and subtracting
	 *
	 * @return false while a scroll animation is running
	 */
	public final boolean handleAction(int action)
	{
		// While animating, a move or up that is not part of a backward scroll only advances the
		// counter to one past scrollIndex and returns false. Otherwise a gap of more than one step
		// is shortened to two, e.g. scrollIndex 0 and target 5 jump to 3.
		if (animating)
		{
			if (pointerIndex != 7 && action != MotionEvent.ACTION_DOWN && !scrollBackward)
			{
				counterButton.setText(CalcUtils.intToString(targetIndex = scrollIndex + (scrollBackward?-1:1)));
				return false;
			}

			// take quick action and hurry up, drag action was to fast
			if (Math.abs(scrollIndex - targetIndex) > 1)
				scrollIndex = targetIndex + (scrollBackward?2:-2);

			return false;
		}

		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
				// use current val when pressing down
				if (mode > 0) toggleMode();

				// restoreSnapshot reads saved, so a snapshot must exist from the scroll start
				// before a down action arrives here.
				restoreSnapshot();

				texts[0] = NumberFormatDialog.insertGroupSeparators(currentText).toString();
				break;

			case MotionEvent.ACTION_MOVE:
				if (mode > 0) toggleMode();

				// Memory cells are offset by one because step 0 stands for the starting value, so
				// target 4 selects cell 3.
				if (targetIndex != 0) lastCell = targetIndex - 1;
				break;
		}

		setPointer(pointerIndex);

		pressed = false;
		parentLayout.setBackgroundColor(-11807530);

		return true;
	}

	// to be called when a scroll step has just finished
	public final void settleScroll()
	{
		// The step just finished; only when it landed on the target does the animation stop and a
		// pending action run. For history (kind 0) the result is reset unless the finger is still
		// down.
		if (scrollIndex == targetIndex)
		{
			animating = false;
			frameDelay = 70;

			if (kind == 3)
			{
				if (pendingEvaluate)
				{
					pendingEvaluate = false;
					drawIndex = 1;
					setPointer(6);
				}
			}
			else if (kind == 0 && pendingEvaluate)
			{
				pendingEvaluate = false;
				if (!tracking) resetResult();// change back answer
			}
		}

		// Prepares the next step: slot 1 is copied into slot 0 at full opacity (fadeProgress 0
		// gives alpha 255 for slot 0) and centred, so the next getNewString fills slot 1 afresh.
		scrollBackward = false;
		stepCount = 1;
		animOffset = centerY;
		yPositions[1] = centerY;// value to  start from

		// the second text becomes the first one that is shown
		texts[0] = texts[1];
		colors[0] = colors[1];
		xPositions[0] = xPositions[1];
		fadeProgress = 0;
		yPositions[0] = centerY;
	}

	// checks whether the shown value is a number that can be used as input
	public final boolean hasValidValue()
	{
		// Formatted modes 1, 2, 3 and 5 validate their derived tempText instead, and fail when it
		// is null or empty. The chosen text is left in displayText for the caller.
		if (pointerIndex <= 7 && !animating && CalcUtils.isParsableDouble((String) currentText))
		{
			switch (mode)
			{
				default:
					displayText = currentText;
					return true;
				case 1:// unit
				case 2:// PERCENT_POSITIVE
				case 3:// PERCENT_NEGATIVE
				case 5:
					if (tempText != null && tempText.length() != 0)
					{
						displayText = tempText;
						return true;
					}
			}
		}

		return false;
	}

	/**
	 * Returns the x at which the text starts and records its width. With width 1000 (margin 20,
	 * right edge 980) and text 300 wide, the result is 20 for left, 350 for centre and 680 for
	 * right. Text at least as wide as the usable width is flagged overflowing and starts at the
	 * margin so it can be panned.
	 */
	public final float measureOffset(CharSequence text)
	{
		AnimationState columns = this.columns;
		int usableWidth = columns.usableWidth;
		int width = (int) paint.measureText(text,0,text.length());
		textWidth = width;

		if (usableWidth > width)
		{
			// text will fit within usable region
			overflowing = false;

			switch (BreakingTextView.sharedCounter)
			{
				case 0:
					return columns.margin;

				case 1: //CENTER
					return (columns.totalWidth - width) / 2f;

				default: //RIGHT
					return columns.rightEdge - width;
			}
		}

		overflowing = true;
		return columns.margin;
	}

	/**
	 * Parses the host's value at the evaluator's MathContext into calc.currentNumber, but only
	 * when hasValidValue accepts the shown result.
	 */
	public boolean getBigDecimal()
	{
		if (hasValidValue())
		{
			calc.currentNumber = new BigDecimal(Calc.calcHost.getValue(),ExpressionEvaluator.mathContext);
			return true;
		}
		return false;
	}

	/**
	 * Returns the memory cell chosen, or -1 outside memory mode; during a press, target step n
	 * maps to cell n-1, and step 0 falls back to lastCell.
	 */
	public int getCell()
	{
		if (pointerIndex == 7)
		{
			if (pressed)
			{
				if (targetIndex == 0) return lastCell;

				return targetIndex - 1;
			}
			else return lastCell;
		}

		return -1;
	}

	/**
	 * Returns the text to copy for the current mode. Fraction mode turns U+2044 into '/' unless
	 * keepFractionSlash is set, and any null choice, including mode 9, becomes "0".
	 */
	public String getContent()
	{
		CharSequence text;

		switch (mode)
		{
			case 4:// fraction
				text = texts[0];
				if (!SortUtil.fractionSettings.keepFractionSlash)
					text = ((String) text).replace('\u2044','/');
				break;

			case 1: // units
			case 2: // PERCENT_POSITIVE
			case 3: // PERCENT_NEGATIVE
			case 5: // rounding
				text = tempText;
				break;

			case 0: // normal
			case 6: // plus sign
				text = currentText;
				break;

			case 7:// degrees
			case 8:// time
				text = texts[0];
				break;

			default:
				text = null;
				break;
		}

		return (String) (text == null?"0":text);
	}

	/**
	 * Fills slot 1 with the incoming text, its x offset and colour, and is called by onDraw on the
	 * first frame of each step.
	 */
	public void getNewString()
	{
		int offset = targetIndex;
		CharSequence aNewString;

		// up/down or recently released to be animated
		if (offset == 0 && (scrollIndex == 1 || scrollIndex == -1))
		{
			if (kind == 0)
			{
				pendingEvaluate = true;

				Calc.calcHost.pressKey(51);

				restoreSnapshot();

				colors[1] = stripAlpha(palette[pointerIndex]);
			}
			else
			{
				// makes sure MemoryCells is initialised
				int cellCount = MemoryCells.noCell;
				currentText = MemoryCellText.cellText(lastCell);
			}

			texts[1] = aNewString = NumberFormatDialog.insertGroupSeparators(currentText).toString();
			xPositions[1] = measureOffset(aNewString);
			return;
		}

		// The item shown is the destination step minus one: forward from 2 to 3 gives 2, and
		// backward from 3 to 2 gives 3 - 2 = 1, matching getCell's offset.
		int position = scrollIndex - (scrollBackward?2:0);

		switch (kind)
		{
			case 0:
				// A successful key press shows the grouped value under pointer 0; a failure shows
				// the raw text under pointer 8.
				if (Calc.calcHost.pressKey(position))
				{
					pointerIndex = 0;
					aNewString = NumberFormatDialog.insertGroupSeparators(currentText).toString();
				}
				else
				{
					pointerIndex = 8;
					aNewString = currentText;
				}

				colors[1] = stripAlpha(palette[pointerIndex]);
				break;

			case 1:
			{
				// makes sure MemoryCells is initialised
				int cellCount = MemoryCells.noCell;
				String cell = MemoryCellText.cellText(position);
				currentText = cell;

				// An empty memory cell is shown and kept as the "——" placeholder.
				if (TextUtils.isEmpty(cell))
				{
					aNewString = "——";
					currentText = "——";
				}
				else
					aNewString = NumberFormatDialog.insertGroupSeparators(cell).toString();

				colors[1] = stripAlpha(palette[pointerIndex]);
				break;
			}

			case 3:
				aNewString = labels[position];

				if (position == 1)
					colors[1] = stripAlpha(-12490271);
				else
					colors[1] = stripAlpha(palette[pointerIndex]);
				break;

			default:
				aNewString = null;
				break;
		}

		//record start position for text
		texts[1] = aNewString;
		xPositions[1] = measureOffset(aNewString);
	}

	/**
	 * Reports pointers 0 to 6 only when no scroll press is active; anything else reads as 9.
	 */
	public int getPointer()
	{
		return pointerIndex <= 6 && !pressed?pointerIndex:9;
	}

	public final void updatePointer(int value)
	{
		pointerIndex = value;
		paint.setColor(palette[value]);
		invalidate();
	}

	// restores the text and pointer saved when the history scroll started
	public final void restoreSnapshot()
	{
		// Restores the text and pointer saved when the history scroll started. Kinds 0 and 1
		// depend on whether the same window still has focus; kinds 2 to 6 return as saved, and
		// kinds above 6 clear the result.
		ResultSnapshot fs = this.saved;
		int savedKind = fs.kind;
		CharSequence savedText = (CharSequence) fs.text;

		if (savedKind < 2)
		{
			if (fs.focused == WindowsLayout.focusedWindow)
			{
				// Kind 1 prefers the active display's live value, falls back to the saved text
				// with pointer 5, or uses the saved text with pointer 1 when there is no active
				// display.
				if (savedKind == 1)
				{
					ExpressionView oi = Calc.calcHost.activeDisplay();
					if (oi == null)
					{
						currentText = (CharSequence) saved.text;
						pointerIndex = 1;
						return;
					}

					ResultState state = oi.resultState;
					if (state.hasValue)
					{
						currentText = state.value;
						pointerIndex = 1;
						return;
					}

					currentText = (CharSequence) saved.text;
					pointerIndex = 5;
					return;
				}

				currentText = savedText;
				pointerIndex = savedKind;
				return;
			}

			// Same as savedKind == 1. In another window, the primary display's saved value is
			// preferred, then the active display's value. If neither exists, the shown text is
			// left as it is.
			if (Math.abs(savedKind - 1) == 0)
			{
				PurchaseState host = Calc.calcHost;
				ResultState primary = ((Calc) host.calc).inputDisplay.resultState;

				if (primary.hasSavedValue)
				{
					currentText = primary.savedValue;
					pointerIndex = 0;
					return;
				}

				ResultState other = host.activeDisplay().resultState;
				if (other.hasValue)
				{
					currentText = other.value;
					pointerIndex = 1;
					return;
				}
			}
			else
			{
				ResultState other = Calc.calcHost.activeDisplay().resultState;
				// different view
				if (other.hasValue)
				{
					currentText = other.value;
					pointerIndex = 1;
				}
			}
			return;
		}

		if (savedKind > 6)
		{
			// total reset
			currentText = "";
			pointerIndex = 9;
			return;
		}

		currentText = savedText;
		pointerIndex = savedKind;
	}

	/**
	 * toggle mode: normal -> special format -> normal
	 */
	public final void toggleMode()
	{
		// Returns at once while a scroll animates, so the format cannot change under a moving
		// text.
		if (animating)
			return;

		int mode = ResultView.mode;
		if (mode == 0)
		{
			// Entering a format prepares what it needs: a formatter panel for modes 1, 2/3 and 9,
			// fraction settings read from preferences on first use, and group sizes for mode 6.
			// The current text is then reformatted.
			if ((ResultView.mode = defaultMode) == 0)
				return;

			switch (defaultMode)
			{
				case 1: // convert unit
					formatter = Calc.calcHost.createFormatter(1);
					break;

				case 2: // PERCENT_POSITIVE
				case 3: // PERCENT_NEGATIVE
					formatter = Calc.calcHost.createFormatter(3);
					break;

				case 4: // fractions
					if (SortUtil.fractionSettings == null)
					{
						FractionSettings settings = new FractionSettings();
						SortUtil.fractionSettings = settings;
						settings.fractionRounding = MyApp.preferences.getBoolean("fraction_rounding",false);
						settings.denominator = MyApp.preferences.getInt("denominator",0);
					}
					break;

				case 6:
					if (NumberFormatDialog.defaultGroupSizes == null)
						NumberFormatDialog.defaultGroupSizes = NumberFormatDialog.groupSizesFor(MyApp.preferences.getInt("plus_format",1));
					break;

				case 9:
					formatter = Calc.calcHost.createFormatter(9);
					break;
			}

			parentLayout.setBackgroundColor(-2568458);

			// Passing the current pointer skips the pointer-change switch in updateDisplay, so
			// only the mode formatting runs.
			if (pointerIndex < 8)
				updateDisplay(currentText,pointerIndex);
		}
		else
		{
			// Only modes 1, 2, 3 and 9 create a formatter panel, so only they have one to hide.
			if (mode == 1 || mode == 2 || mode == 3 || mode == 9)
				formatter.applyVisibility(View.GONE);

			ResultView.mode = 0;
			parentLayout.setBackgroundColor(pressed?-465490:-11807530);
			if (pointerIndex < 8)
				updateDisplay(currentText,pointerIndex);
		}
	}

	/**
	 * Shows a new result: a pointer change may recolour or short-circuit, and otherwise the text
	 * is formatted for the active mode, measured into xPositions[0] and redrawn.
	 */
	public final void updateDisplay(CharSequence text, int targetPointer)
	{
		CharSequence formatted = text;

		// target pointer is different so change graphics
		if (pointerIndex != targetPointer)
		{
			switch (targetPointer)
			{
				case 0:
				{
					ExpressionView display = calc.inputDisplay;
					ResultState ocs = display.resultState;

					// Switching to pointer 0 recolours a pending span in the input display from
					// the colour scheme, picking otherColor when its kind is above 2, then clears
					// the dirty flag and redraws that display.
					if (ocs.dirty)
					{
						SpanCursor rs = ocs.span;
						if (rs != null && rs.color == -65536)
						{
							int kind = rs.kind;
							ColorState scheme = ColorSchemeDialog.colorState;
							rs.color = kind > 2?scheme.otherColor:scheme.defaultColor;
						}

						ocs.dirty = false;

						display.invalidate();
					}
				}
				// fall through
				case 2:
				case 3:
				case 4:
				case 5:
					// Leaving memory mode (pointer 7) continues into case 7 so the counter button
					// is hidden through setPointer.
					if (pointerIndex != 7)
					{
						pointerIndex = targetPointer;
						paint.setColor(palette[targetPointer]);
						break;
					}
					// fall through
				case 7:// result region was pressed - set result to input buffer
					// Case 7 exits any format and shows plain grouped text. Measuring is skipped
					// when the target is 7 itself, and the return skips the mode formatting below.
					flushPending();
					currentText = text;
					texts[0] = formatted = NumberFormatDialog.insertGroupSeparators(text);

					if (targetPointer != 7)
						xPositions[0] = measureOffset(formatted);

					setPointer(targetPointer);

					return;

				case 10:// clear result
					// Clearing also empties the percent view's amount in modes 2 and 3 and the
					// derived tempText, so hasValidValue then fails.
					pointerIndex = 9;

					if (mode > 0)
					{
						if (mode == 2 || mode == 3)
						{
							TaxView tax = (TaxView) formatter.source;
							ScrollTextView amountView = tax.textView;
							tax.taxAmount = "";
							amountView.setText("");
						}
						tempText = "";
					}

					currentText = "";
					texts[0] = "";
					xPositions[0] = measureOffset("");

					invalidate();
					return;

				case 11:
					// Case 11 shows the text raw, without grouping or formatting; from memory mode
					// it goes through setPointer to hide the counter button.
					if (mode != 0) toggleMode();

					currentText = text;
					texts[0] = text;

					if (pointerIndex == 7)
					{
						setPointer(8);
						return;
					}

					pointerIndex = 8;
					paint.setColor(palette[8]);
					xPositions[0] = measureOffset(text);
					invalidate();
					return;

				default:
					pointerIndex = targetPointer;
					paint.setColor(palette[targetPointer]);
					break;
			}
		}

		currentText = text;

		switch (mode)
		{
			case 0:
				formatted = NumberFormatDialog.insertGroupSeparators(text);
				break;

			case 1:
			{
				UnitConverter fab = (UnitConverter) formatter.buffer;
				UnitHolder itemB = fab.sourceUnit;
				UnitHolder itemA = fab.targetUnit;
				String result = "";
				try
				{
					BigDecimal inputNumber = PurchaseState.parseValue(text);

					// Temperatures need their own conversion. Other units use a factor cached in
					// lastResult and rebuilt only when needsRefresh is set.
					if (UnitConverter.selectedConverter == 5)//temperature
						result = fab.formatResult(UnitConverter.convertTemperature(inputNumber,itemB.unitId,itemA.unitId));
					else
					{
						if (UnitConverter.needsRefresh)
						{
							fab.lastResult = null;

							final int u1 = itemB.unitType;
							final int u2 = itemA.unitType;

							BigDecimal aB = UnitConverter.parseRatio(itemB.factor,fab.activeSettings.mathContext);
							BigDecimal bB = UnitConverter.parseRatio(itemA.factor,fab.activeSettings.mathContext);

							// When both units share a type the factor is source over target and
							// the input is multiplied by it; otherwise the factor is the product
							// of both and is divided by the input.
							fab.rotationPrepared = u1 == u2; // need to divide or multiply

							MathSettings settings = fab.activeSettings;
							if (fab.rotationPrepared) fab.lastResult = aB.divide(bB,settings.mathContext);
							else fab.lastResult = bB.multiply(aB,settings.mathContext);

							UnitConverter.needsRefresh = false;
						}

						boolean multiply = fab.rotationPrepared;
						BigDecimal factor = fab.lastResult;
						MathSettings settings = fab.activeSettings;
						result = fab.formatResult(multiply?inputNumber.multiply(factor,settings.mathContext):factor.divide(inputNumber,settings.mathContext));
					}
				}
				catch (final Exception e)
				{
					// On any failure result stays "", so tempText is empty and hasValidValue
					// rejects this mode's value.
					Display.showErrorMessage("Division by zero".equals(e.getMessage())?R.string.by_zero:R.string.error);
				}

				tempText = result;
				formatted = NumberFormatDialog.insertGroupSeparators(result);
				break;
			}

			case 2: // PERCENT_POSITIVE
				formatted = NumberFormatDialog.insertGroupSeparators(tempText = ((TaxView) formatter.source).apply(text,'+'));
				break;

			case 3: // PERCENT_NEGATIVE
				formatted = NumberFormatDialog.insertGroupSeparators(tempText = ((TaxView) formatter.source).apply(text,'\u2212'));
				break;

			case 4:
				// If the fraction cannot be formed, formatted keeps the unformatted text.
				try
				{
					formatted = SortUtil.formatFraction(text);
				}
				catch (final NumberFormatException e)
				{
					// the plain value stays shown
				}
				break;

			// round text
			case 5:
			{
				String rounded = null;
				try
				{
					BigDecimal bigDecimal = PurchaseState.parseValue(text);

					int[] constants = ExpressionEvaluator.constants;
					// Rounding applies only when the value has more decimals than constants[10].
					// If it throws, tempText becomes null and the method returns before texts[0]
					// changes.
					int maxScale = constants[10];
					int roundingMode = constants[11];
					rounded = CalcUtils.formatDecimal(bigDecimal.scale() > maxScale?bigDecimal.setScale(maxScale,roundingMode):bigDecimal);
				}
				catch (final ArithmeticException e)
				{
					// no rounded value, the display is left unchanged
				}

				if ((tempText = rounded) == null)
					return;

				formatted = NumberFormatDialog.insertGroupSeparators(rounded);
				break;
			}

			case 6:
			{
				// Groups the integer part with sizes that may differ per group; the last size
				// repeats. With sizes {3,2}, separator ',' and "-1234567.5", integerEnd is 8 and
				// the sign is skipped. The first insert at 5 gives "-1234,567.5" and the next at 3
				// gives "-12,34,567.5". Inserting from right to left keeps earlier positions
				// valid.
				int integerEnd = text.length();

				if (integerEnd > NumberFormatDialog.defaultGroupSizes[0])
				{
					int index = TextUtils.indexOf(text,'.');

					// 'E' is searched only when there is no '.', marking where the integer digits
					// end.
					if (index != -1 || (index = TextUtils.indexOf(text,'E')) != -1)
						integerEnd = index;

					int isNegative = text.charAt(0) == '-'?1:0;

					if (integerEnd - isNegative > NumberFormatDialog.defaultGroupSizes[0])
					{
						StringBuilder ssb = NumberFormatDialog.sharedBuilder;
						ssb.setLength(0);
						ssb.append(text);

						int[] groupSizes = NumberFormatDialog.defaultGroupSizes;
						int splitStart = integerEnd - groupSizes[0];
						int lastGroup = groupSizes.length - 1;
						int groupIndex = 0;
						for (; splitStart > isNegative; splitStart -= NumberFormatDialog.defaultGroupSizes[groupIndex])
						{
							ssb.insert(splitStart,NumberFormatDialog.groupSeparator);
							if (groupIndex < lastGroup)
								groupIndex++;
						}

						formatted = ssb.subSequence(0,ssb.length());
					}
				}
				break;
			}

			case 7:
				try
				{
					// On a parse failure an error is shown and the unformatted text stays in
					// formatted.
					formatted = DegreeFormatDialog.formatDms(new BigDecimal((String) text));
				}
				catch (NumberFormatException e)
				{
					Display.showMessage(null,R.string.error);
				}
				break;

			case 8:
				try
				{
					formatted = CalcUtils.formatTime(Long.parseLong((String) text));
				}
				catch (NumberFormatException r)
				{
					Display.showMessage(null,R.string.error);
				}
				break;

			case 9:
				// this mode has no display formatting
				break;

			default:
				break;
		}

		texts[0] = formatted;
		xPositions[0] = measureOffset(formatted);
		invalidate();
	}

	public final boolean hasNonZeroValue()
	{
		// getBigDecimal runs first and fills currentNumber, so the sign test reads a fresh value.
		return getBigDecimal() && calc.currentNumber.signum() != 0;
	}

	@Override
	public final void onDraw(Canvas canvas)
	{
		CharSequence itemText;
		float[] xt = xPositions;
		CharSequence[] t = texts;
		TextPaint p = paint;

		if (animating)
		{
			drawIndex = 0;

			// started just now
			if (stepCount == 1)
			{
				if (scrollIndex > targetIndex)
				{
					scrollBackward = true;
				}

				stepCount = 2;

				getNewString();
			}

			//0 -> 255 in number of slides
			fadeProgress += fadeIncrement;

			// Slot 0 moves by slideStep each frame and slot 1 trails it by fadeStart. With h 80
			// (fadeStart 60, slideStep 8, fadeIncrement 36), slot 1 passes centerY on frame 8, so
			// the frames drawn fade from 36 to 252 and never exceed 255 in the alpha byte.
			if (scrollBackward)
			{
				animOffset -= slideStep;

				yPositions[1] = (yPositions[0] = animOffset) + fadeStart;

				if (yPositions[1] < centerY)
				{
					scrollIndex--;
					settleScroll();
				}
			}
			else
			{
				animOffset += slideStep;
				yPositions[1] = (yPositions[0] = animOffset) - fadeStart;
				if (yPositions[1] > centerY)
				{
					scrollIndex++;
					settleScroll();
				}
			}

			// the first text fades out while the second one fades in
			while (drawIndex < stepCount)
			{
				int aColor = colors[drawIndex];
				int alpha = fadeProgress;

				// The outgoing slot fades as 255 minus the progress while the incoming slot uses
				// the progress directly.
				if (drawIndex == 0)// go from 255 to 0
					alpha = 255 - alpha;

				p.setColor(alpha<<24 | aColor);
				itemText = t[drawIndex];
				canvas.drawText(itemText,0,itemText.length(),xt[drawIndex],yPositions[drawIndex++],p);
			}

			// Keeps scheduling frames; after settleScroll stops the animation, the next frame
			// paints only the static text.
			postInvalidateDelayed(frameDelay);
			return;
		}

		itemText = t[0];
		canvas.drawText(itemText,0,itemText.length(),xt[0],centerY,p);
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Text size, stroke, counter size and the slide parameters depend on height only, so they
		// are recomputed just when the height changes.
		boolean justCalled = oldh != h;

		TextMetrics style = this.style;
		if (justCalled)
		{
			paint.setTextSize(style.textSize);
			float height = h;
			paint.setStrokeWidth(Math.min(height / CalcUtils.density * 6f,3.0f));
			//button height
			counterButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,height * 0.75f);
		}

		// resize
		if (w != oldw)
		{
			AnimationState cs = this.columns;
			cs.totalWidth = w;
			// A 2% side margin: width 1000 gives margin 20, right edge 980 and usable width 960.
			cs.margin = Math.round(w * 0.02f);
			cs.rightEdge = w - cs.margin;
			cs.usableWidth = cs.rightEdge - cs.margin;
		}

		// text offsets needed for drawing text and scrolling animation
		CharSequence[] t = texts;
		xPositions[0] = measureOffset(t[0]);
		if (animating)
			xPositions[1] = measureOffset(t[1]);

		if (justCalled)
		{
			viewHeight = h;

			fadeStart = h - h / 4;
			slideStep = h / 10;

			// Spreads the 0 to 255 fade over the frames a step takes: fadeStart / slideStep
			// frames, with integer division at each stage.
			fadeIncrement = 255 / (fadeStart / slideStep);

			yPositions[0] = animOffset = centerY = style.baselineOffset;
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		// horizontal movement
		if (!verticalGesture)
		{
			touchX = event.getX();
			deltaX = touchX - lastTouchX;
			lastTouchX = touchX;
		}

		// vertical movement
		if (!textScrolling)
		{
			touchY = event.getY();
			deltaY = touchY - lastTouchY;
			lastTouchY = touchY;
		}

		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:

				tracking = true;
				break;

			case MotionEvent.ACTION_MOVE:

				if (tracking)
				{
					// Before an axis is chosen, dragDistance sums horizontal minus vertical
					// movement; once its size passes fontScale, positive sums choose sideways and
					// others vertical.
					if (textScrolling == verticalGesture)
					{
						dragDistance = Math.abs(deltaX) - Math.abs(deltaY) + dragDistance;

						if (Math.abs(dragDistance) > CalcUtils.fontScale)
						{
							setPressed(false);

							if (dragDistance > 0)
							{
								// Sideways panning starts only for text that overflows the view.
								if (overflowing) textScrolling = true;
							}
							else if (!pressed)
							{
								// An upward drag arms the copy gesture, which needs 1.5 view
								// heights of travel; downward drags act by the third of the layout
								// where they are.
								if (deltaY < 0)
								{
									// result region
									panning = verticalGesture = true;
									slideThreshold = (int) (viewHeight * 1.5f);
								}
								else if (!animating && calc.firstWindowPosition == 0)
								{
									int third = CalcLayout.lastWidth / 3;

									if (touchX < third)
									{
										calc.intentLauncher.launch(new Intent(calc,History.class));
										tracking = false;
									}
									else if (touchX < third * 2)
									{
										// The middle third starts a step scroll: memory cells (16
										// steps) in memory mode, or history when key -2 succeeds,
										// with a snapshot that restoreSnapshot later reads. If it
										// fails, the gesture is dropped.
										if (pointerIndex == 7)
										{
											kind = 1;
											maxCell = 16;
											Calc.calcHost.pressKey(-6);
										}
										else if (Calc.calcHost.pressKey(-2))
										{
											ResultSnapshot aSnapshot = new ResultSnapshot();
											aSnapshot.text = currentText;
											aSnapshot.kind = pointerIndex;
											aSnapshot.focused = WindowsLayout.focusedWindow;
											saved = aSnapshot;
											kind = 0;
										}
										else
										{
											tracking = false;
											dragDistance = 0;
											break;
										}

										pressed = true;
										verticalGesture = true;
										colors[0] = stripAlpha(palette[pointerIndex]);

										if (pointerIndex != 7)
											//noinspection MagicConstant
											counterButton.setVisibility(VISIBLE);

										parentLayout.setBackgroundColor(-465490);
										// Each step then needs half a view height of drag, counted
										// from step 0.
										slideThreshold = viewHeight / 2;
										targetIndex = 0;
										scrollIndex = 0;
									}
									else
									{
										DropDownHistory history = calc.historyDropDown;
										// The history cursor is queried before the panel is
										// opened, and only when the panel is absent or idle; a
										// closed cursor leaves the panel shut.
										if ((history == null || history.state == 0) && !(calc.historyCursor = DatabaseHolder.queryHistory(5)).isClosed())
										{
											if (calc.historyDropDown == null)
											{
												ViewGroup group = (ViewGroup) calc.findViewById(R.id.pad_wrapper);
												(calc.historyDropDown = (DropDownHistory) calc.getLayoutInflater()
														.inflate(R.layout.drop_down_history,group,false)).panelListener = new HistoryPanelListener(calc);
												((FrameLayout) calc.findViewById(R.id.frame)).addView(calc.historyDropDown);
											}

											// select cursor set and open if closed
											DropDownHistory dropDown = calc.historyDropDown;
											Cursor cursor = calc.historyCursor;
											dropDown.animationResult = 20;
											dropDown.state = 1;
											dropDown.historyCursor = cursor;
											dropDown.speed = dropDown.minSpeed;

											// The first opening inflates the list, wires its
											// listeners and parks the panel one layout height
											// above the top; later openings only swap in the new
											// cursor and restart the slide through message 10.
											if (dropDown.listView == null)
											{
												dropDown.listView = (ListView) dropDown.findViewById(android.R.id.list);
												dropDown.actionButton = (Button) dropDown.findViewById(R.id.btn1);
												dropDown.listView.setBackground(CalcUtils.createBackground());
												dropDown.actionButton.setBackground(CalcUtils.createBackground());
												Context context = dropDown.getContext();
												TwoFieldAdapter adapter = dropDown.adapter = new TwoFieldAdapter(context,R.layout.two_field_item,dropDown.historyCursor);
												dropDown.listView.setAdapter(adapter);
												dropDown.listView.setOnItemClickListener(new ItemClickListener(7,dropDown));
												dropDown.listView.setOnItemLongClickListener(new ItemLongClickListener(6,dropDown));
												dropDown.actionButton.setOnLongClickListener(new ButtonLongClickListener(0,dropDown));
												dropDown.actionButton.setOnTouchListener(new ViewTouchHandler(0,dropDown));
												int hiddenY = -CalcLayout.lastHeight;
												dropDown.minOffset = hiddenY;
												dropDown.position = hiddenY;
												dropDown.setY(hiddenY);
												dropDown.handler = CalcUtils.createHandler(5,10,new TaggedDelegate(6,dropDown));
											}
											else
											{
												dropDown.adapter.setCursor(cursor);
												dropDown.adapter.notifyDataSetChanged();
												dropDown.onDragDirectionChanged(true);
												dropDown.handler.sendEmptyMessage(10);
											}
										}

										tracking = false;
									}
								}
							}
							else
							{
								// change scroll directions
								if (stepCount == 2)
									frameDelay /= 1.5f;

								verticalGesture = true;
							}

							dragDistance = 0;
						}
					}
					else if (textScrolling)
					{
						// moves text that is wider than the view
						float x = xPositions[0];
						float position = deltaX + x;
						dragDistance = position;
						int width = textWidth;
						AnimationState cs = this.columns;
						int right = cs.rightEdge;

						// The x offset is clamped between rightEdge - width and margin. Text 1500
						// wide with margin 20 and right edge 980 can range from -520 to 20, and
						// the redraw is skipped when it already sits at the limit.
						if (width + position < right)
						{
							if (x + width == right)
								break;

							dragDistance = right - width;
						}
						else
						{
							float margin = cs.margin;
							if (position > margin)
							{
								if (x == margin)
									break;

								dragDistance = margin;
							}
						}

						xPositions[0] = dragDistance;
						invalidate();
					}
					else
					{
						dragDistance += deltaY;

						if (panning)
						{
							// Passing the threshold with a valid value highlights the result;
							// release then copies it into the input editor. Moving back while
							// still inside the view removes the highlight.
							if (-dragDistance > slideThreshold && hasValidValue())
							{
								highlighted = true;
								savedColor = mode > 0?-2568458:-11807530;
								parentLayout.setBackgroundColor(-11734179);
							}
							else if (highlighted && touchY > 0)
							{
								highlighted = false;
								parentLayout.setBackgroundColor(savedColor);
							}
						}
						else if (Math.abs(dragDistance) > slideThreshold)
						{
							// one step per passed threshold
							if (dragDistance > slideThreshold)
							{
								dragDistance = 0;

								if (maxCell <= targetIndex) break;

								targetIndex = targetIndex + 1;
							}
							else
							{
								dragDistance = 0;

								if (targetIndex <= 0) break;

								targetIndex = targetIndex - 1;
							}

							if (!animating)
							{
								flushPending();
								animating = true;
								colors[0] = stripAlpha(palette[pointerIndex]);
								invalidate();
							}

							// The counter shows the chosen item: for memory, step n shows cell n-1
							// and step 0 shows lastCell; history shows the step itself.
							counterButton.setText(targetIndex == 0?kind == 1?CalcUtils.intToString(lastCell):"0":CalcUtils.intToString(kind == 1?targetIndex - 1:targetIndex));
						}
					}
				}
				else
					getParent().requestDisallowInterceptTouchEvent(true);

				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:

				if (!animating)
				{
					if (pressed)
					{
						// A history press released at step 0 chose nothing, so the previous result
						// is restored. If a step is still animating, settleScroll handles it
						// through pendingEvaluate.
						if (kind == 0 && targetIndex == 0)
							resetResult();
					}
					else if (highlighted)
					{
						parentLayout.setBackgroundColor(savedColor);
						highlighted = false;
						flushPending();
						calc.inputDisplay.editor.setText((CharSequence) Calc.calcHost.getValue());
					}
				}

				dragDistance = 0;
				tracking = panning = verticalGesture = textScrolling = false;
				break;
		}
		// The event is consumed when exactly one axis lock is set; otherwise the default handling
		// runs, including the click listener.
		return textScrolling != verticalGesture || super.onTouchEvent(event);
	}

	/**
	 * Must run before touch handling or setPointer, which use counterButton and parentLayout. It
	 * rebuilds the shown text from static state: pointer 9 starts empty, and pointers 0 and 1
	 * reload the value from a display or from the stored "result1"/"result2" preference.
	 */
	public void setParentLayout(LinearLayout resultLayout)
	{
		counterButton = (Button) (this.parentLayout = resultLayout).findViewById(R.id.counter);

		if (pointerIndex == 9)
		{
			if (Calc.freshStart) mode = 0;
			texts[0] = currentText = "";
		}
		else
		{
			if (pointerIndex < 2)
			{
				PurchaseState host = Calc.calcHost;
				if (pointerIndex == 0)
					Calc.currentValue = ((Calc) host.calc).inputDisplay.resultState.value;
				else
					Calc.currentValue = WindowsLayout.isBothWindowsVisible()?host.activeDisplay().resultState.value:MyApp.startPrefs.getString(WindowsLayout.focusedWindow?"result1":"result2","");

				texts[0] = currentText = Calc.currentValue;
			}
			else texts[0] = currentText;
		}

		// A stored non-zero mode is reset to 0 and toggled, which re-enters defaultMode and
		// creates its formatter panel again.
		if (mode != 0)
		{
			mode = 0;
			toggleMode();
		}

		if (pointerIndex != 9)
			updateDisplay(currentText,pointerIndex);
	}
}
