/*
 * An expression editor view that keeps an EditBuffer's text and cursor, lays its spans out on one
 * scrollable line or on several lines, places a caret, and highlights the bracket next to the
 * cursor. onSizeChanged and refreshLayout run the same sequence: buildSpans, an optional text-size
 * fit through updateTextSize, layoutLines, relayout, then a vertical offset. Text size stays
 * between two bounds: minMetrics holds the largest size (it is set from the view height) and
 * maxMetrics holds the smallest, which is the floor that shrinking clamps to. Taps are turned into
 * a text index from span x positions and paint measurement, and drags scroll offsetX or offsetY
 * within clamped limits.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public final class ExpressionView extends BreakingTextView {

	public ResultState resultState;
	public PurchaseState helper;
	public float[] bounds;

	/**
	 * fitMode 1 forces a single line, and values below 2 also allow a single line when the view is
	 * shorter than lineBreakHeight; scaleMode 3 fixes the size to the view height, while modes 0
	 * to 2 pick how updateTextSize fits text.
	 */
	public static int fitMode;
	public static int breakingLineThreshold;
	public static int maxHeight;
	public static int minTextSize;
	public static int scaleMode;
	public EditBuffer editor;
	public BracketPairs bracketPairs;
	public CaretDrawer caretDrawer;
	public HistoryList history;
	public boolean hasHistory;
	public int viewHeight;
	public int minTranslationX;
	public int maxTranslationX;
	public boolean sizeChanged;
	public int lineBreakHeight;
	public float currentTextSize;
	public int scaleDirection;
	public float targetTextSize;
	public int scaleMessage;
	public boolean needsRelayout;
	public float lastTouchY;
	public float lastTouchX;
	public boolean isScrolling;
	public boolean isScrollable;
	public long lastTapTime;
	public int targetWidth;
	public TextMetrics minMetrics;
	public TextMetrics maxMetrics;

	/**
	 * Copies horizontal layout limits from metrics, then reapplies the shared static line-break
	 * threshold so it uses the new widths.
	 */
	public void setMetrics(Metrics metrics) {
		maxWidth = metrics.innerWidth;
		startX = metrics.gap;
		rightX = metrics.width;
		centerX = metrics.halfSize;
		minTranslationX = metrics.leftMargin;
		maxTranslationX = metrics.rightEdge;
		targetWidth = metrics.innerSplit;
		setBreakingLineThreshold(breakingLineThreshold);
	}

	/**
	 * For a scrollable single line, each span's x is rebuilt as the running sum of widths (for
	 * example widths 10 and 20 give x = 0, 10, 30), and then offsetX is clamped around the caret;
	 * any other layout is realigned with no horizontal offset.
	 */
	public final void relayout() {
		if (singleLine) {
			if (isScrollable) {
				SpanCursor[] segs = spans;
				segs[0].x = 0;
				Line line = firstLine;
				for (int i = line.firstSpan; i < line.lastSpan; ++i)
					segs[i + 1].x = segs[i].x + segs[i].width;
				updateCursorState();
				getTranslation_X();
			} else {
				offsetX = 0;
				alignLines();
				updateCursorState();
			}
		} else {
			alignLines();
			offsetX = 0;
			updateCursorState();
		}
	}

	public void setCursor(int xPos) {
		moveCursor(xPos);
		invalidate();
	}

	public int getCursor() {
		return editor.cursor;
	}

	/**
	 * Stores the cursor in the current history entry too, so the history keeps the caret position.
	 */
	public final void moveCursor(int xPos) {
		if (hasHistory) {
			HistoryList list = history;
			list.get(list.position).cursor = xPos;
		}
		editor.cursor = xPos;
		BracketPairs bp = bracketPairs;
		// Bracket spans left highlighted by the previous cursor position are reset to otherColor
		// before updateCursorState may highlight new ones.
		if (bp.highlighted) {
			int[] pairs = bp.pairs;
			int len = pairs.length;
			for (int i = 0; i < len; ++i) {
				int index = pairs[i];
				BreakingTextView view = (ExpressionView) bp.view;
				SpanCursor span = view.spans[index];
				int type = span.kind;
				// 7 = opening bracket, 8 = closing bracket
				if (type == 7 || type == 8)
					span.color = view.otherColor;
			}
			bp.highlighted = false;
		}
		updateCursorState();
		// Scrolls only when the content does not fit, keeping the caret inside the visible area.
		if (isScrollable) {
			if (singleLine) getTranslation_X();
			else getTranslation_Y();
		}
	}

	public final void updateCursorState() {
		CaretDrawer cd = caretDrawer;
		int pos = editor.cursor;
		int i = lineCount;
		while (i > 0) {
			if (spans[lines[i].firstSpan].start < pos)
				break;
			--i;
		}
		cd.line = i;
		float[] bounds = cd.points;
		// points[1] and points[3] are the caret's top and bottom y; each line is lineSpacingExtra
		// apart.
		bounds[3] = bounds[1] = (cd.view.lineSpacingExtra * i);
		bounds[3] += cd.height;

		Line line = lines[i];
		int j = line.lastSpan;
		SpanCursor span = spans[j];
		while (j > line.firstSpan && pos <= span.start)
			span = spans[--j];

		if (pos == span.end)
			cd.moveTo(span.x + span.width);
		else if (pos > span.start)
			cd.moveTo(span.x + paint.measureText(text, span.start, pos));
		else
			cd.moveTo(span.x);

        BracketPairs bp = bracketPairs;
        bp.highlighted = false;
        BreakingTextView view = (ExpressionView) bp.view;
        span = view.spans[j];
        // A cursor right after a closing bracket highlights that bracket and any opening bracket
        // that directly follows; a cursor at a span start highlights an opening bracket there and
        // a closing bracket just before it.
        if (pos == span.end) {
            if (span.kind == 8)
            	bp.highlightClose(j);
            if (view.lastSpanIndex > j && view.spans[j + 1].kind == 7)
            	bp.highlightOpen(j + 1);
        } else if (pos == span.start) {
            if (span.kind == 7)
            	bp.highlightOpen(j);
            if (j > 0 && view.spans[j - 1].kind == 8)
            	bp.highlightClose(j - 1);
        }
	}

    /**
     * Leaves the paint at textSize as a side effect; the int compound assignment truncates the
     * running total after each span.
     */
    public final int measureTextWidth(float textSize) {
    	Paint p = this.paint;
    	p.setTextSize(textSize);
    	int maxWidth = 0;
    	for (int i = 0; i <= lastSpanIndex; ++i) {
        	SpanCursor st = spans[i];
        	maxWidth += p.measureText(text, st.start, st.end);
    	}
    	return maxWidth;
    }

	/**
	 * Chooses a new text size by scaleMode and returns true only if the size changed, after which
	 * metrics, caret height and span widths are refreshed.
	 */
	public final boolean updateTextSize() {
        TextMetrics m = textSizeInfo;
        TextMetrics maxInfo = maxMetrics;
        TextMetrics minInfo = minMetrics;

		switch (scaleMode) {
			case 0:
				if (needsSizeAdjust()) currentTextSize = findFittingSize(currentTextSize);
				break;
			case 2:
				// Mode 2 fits text freely while it is narrower than targetWidth; past that, it
				// shrinks in proportion with a floor at maxMetrics, e.g. size 40, targetWidth 300,
				// totalWidth 400 gives 30.
				if (totalWidth < targetWidth) {
					if (needsSizeAdjust())
						currentTextSize = findFittingSize(currentTextSize);
				} else if (!isOverflowing()) return false;
				else currentTextSize = Math.max((int)(m.textSize * targetWidth / totalWidth), maxInfo.textSize);
				break;
			case 1:
				// Mode 1 animates: the target is set here and a message on CalcUtils.handler, sent
				// after 15 ms unless one is pending, steps the size toward it.
				if (isOverflowing()) {
					if (needsSizeAdjust())
						currentTextSize = findFittingSize(currentTextSize);
					if (currentTextSize == maxInfo.textSize)
						scaleDirection = 0;
					else {
						// Shrinks by a sixth per step, e.g. 36 becomes 30, never below the
						// maxMetrics floor.
						targetTextSize = Math.max(
							(int)(currentTextSize - currentTextSize / 6f), maxInfo.textSize);
						scaleDirection = -1;
						if (!CalcUtils.handler.hasMessages(scaleMessage))
							CalcUtils.handler.sendEmptyMessageDelayed(scaleMessage, 15);
					}
				} else if (totalWidth >= targetWidth)
					switch (scaleDirection) {
						case 0:
							return false;
						case 1:
							targetTextSize = needsSizeAdjust() ? findFittingSize(currentTextSize) : currentTextSize;
							currentTextSize = m.textSize;
							break;
						default:
							targetTextSize = Math.max((int)(m.textSize * targetWidth / totalWidth), maxInfo.textSize);
							break;
					}
				else if (totalWidth == 0) {
					currentTextSize = minInfo.textSize;
					scaleDirection = 0;
				} else if (m.textSize < minInfo.textSize) {
					targetTextSize = needsSizeAdjust() ? findFittingSize(currentTextSize) : currentTextSize;
					currentTextSize = m.textSize;
					scaleDirection = 1;
					if (!CalcUtils.handler.hasMessages(scaleMessage))
						CalcUtils.handler.sendEmptyMessageDelayed(scaleMessage, 15);
				} else currentTextSize = m.textSize;
				break;
		}

        paint.setTextSize(currentTextSize);
        if (m.textSize != currentTextSize) {
			m.textSize = currentTextSize;
			// Line height and ascent are derived from the size, e.g. size 41 gives
			// round(41/0.85416) = 48 and round(48/1.24) = 39.
			m.lineHeight = Math.round(m.textSize / 0.85416f);
			m.ascent = Math.round(m.lineHeight / 1.24f);
			caretDrawer.height = m.lineHeight;
			caretDrawer.line = 0;
			firstLine.y = m.ascent;
			measureSegments();
            return true;
        }
        return false;
	}

	/**
	 * Estimates a proportional size, e.g. size 40, maxWidth 300, totalWidth 400 gives 30, and
	 * returns true when an exact search is still needed. Estimates at or above the largest size,
	 * or at or below the smallest, are clamped into currentTextSize unless they are within 3 of
	 * that bound and the bound itself does not fit.
	 */
	public final boolean needsSizeAdjust() {
		TextMetrics m = textSizeInfo;
		TextMetrics maxInfo = maxMetrics;
		TextMetrics minInfo = minMetrics;
		currentTextSize = (int)(m.textSize * maxWidth / totalWidth);
		if (currentTextSize >= minInfo.textSize) {
			if (currentTextSize - minInfo.textSize < 3
					&& measureTextWidth(minInfo.textSize) > maxWidth)
				return true;
			currentTextSize = minInfo.textSize;
		} else if (currentTextSize <= maxInfo.textSize) {
			if (currentTextSize - maxInfo.textSize > -3
					&& measureTextWidth(maxInfo.textSize) < maxWidth)
				return true;
			currentTextSize = maxInfo.textSize;
		} else return true;
		return false;
	}

    /**
     * Steps the size by 1 from the estimate: if it fits, it grows until it no longer fits and
     * returns the last fitting size; otherwise it shrinks until it fits. For example, a start of
     * 30 that fits at 30 and 31 but not 32 returns 31.
     */
    public final float findFittingSize(float textSize) {
		byte state = 0;
		while(true) {
			int measuredWidth = measureTextWidth(textSize);
			switch (state) {
				case 0:
					if (measuredWidth < maxWidth) {
						state = 1;
						++textSize;
					} else {
						state = 2;
						--textSize;
					}
					break;
				case 1:
					if (measuredWidth >= maxWidth)
						return textSize - 1;
					++textSize;
					break;
				default:
					if (measuredWidth < maxWidth)
						return textSize;
					--textSize;
					break;
			}
		}
	}

	/**
	 * Stores each span's measured width and sets the single line width and totalWidth to their
	 * truncated sum; text size must already be set on paint.
	 */
	public final void measureSegments() {
		Paint p = paint;
		int maxWidth = 0;
        for (int i = 0; i <= lastSpanIndex; ++i) {
            SpanCursor st = spans[i];
            maxWidth += st.width = p.measureText(text, st.start, st.end);
        }
		firstLine.width = totalWidth = maxWidth;
	}

	/**
	 * This overload takes a line height and lets TextMetrics derive the text size; the float
	 * overload below derives line height and ascent from a text size using the same ratios as
	 * updateTextSize.
	 */
	public void setCurrentSize(int lineSize) {
		TextMetrics m = textSizeInfo;
		m.setLineHeight(lineSize);
		paint.setTextSize(m.textSize);
		caretDrawer.height = m.lineHeight;
		caretDrawer.line = 0;
		firstLine.y = m.ascent;
	}

	public void setCurrentSize(float textSize) {
		TextMetrics m = textSizeInfo;
		m.textSize = textSize;
		m.lineHeight = Math.round(m.textSize / 0.85416f);
		m.ascent = Math.round(m.lineHeight / 1.24f);
		paint.setTextSize(m.textSize);
		caretDrawer.height = m.lineHeight;
		caretDrawer.line = 0;
		firstLine.y = m.ascent;
	}

	public final void applyMetrics(TextMetrics metrics) {
		// Line spacing equals line height, and lineBreakHeight is 1.5 times it (48 gives 72);
		// onSizeChanged uses it to decide whether a second line can fit.
		lineBreakHeight = (int) ((lineSpacingExtra = metrics.lineHeight) * 1.5f);
		BreakingTextView.growLines(lines, metrics);
	}

	@Override
	public final void onSizeChanged(int w, int h, int ow, int oh) {
		TextMetrics m = textSizeInfo;
		TextMetrics maxInfo = maxMetrics;
		TextMetrics minInfo = minMetrics;
		boolean isSingleLine = singleLine;
		boolean relayout = false;
		viewHeight = h;
		sizeChanged = true;
		// Height is capped by maxHeight, and a change is detected against the largest size's line
		// height rather than the old height.
		h = Math.min(h, maxHeight);
		boolean widthChanged = w != ow;
		boolean heightChanged = h != minInfo.lineHeight;
		boolean fixedSize = scaleMode == 3;
		boolean fullSize = viewHeight == maxInfo.lineHeight;
		boolean singleLine;
		if (heightChanged) {
			minInfo.setLineHeight(h);
			if (fixedSize) {
				applyMetrics(minMetrics);
				setCurrentSize(h);
			} else if (m.textSize == 0) {
				setCurrentSize(maxInfo.lineHeight);
				applyMetrics(maxInfo);
				widthChanged = true;
			}
		}
		if (fullSize || (lineBreakHeight > viewHeight && fitMode < 2) || fitMode == 1)
			singleLine = true;
		else singleLine = false;
		this.singleLine = singleLine;
		needsRelayout = false;
		// Automatic fitting on later edits is enabled only when the size is neither fixed nor
		// already the smallest.
		if (!fixedSize && !fullSize) needsRelayout = true;
		if (widthChanged || (lineCount > 0 &&
			(isSingleLine != singleLine || fullSize ||
				(fixedSize && heightChanged)))) {
			buildSpans();
			relayout = true;
		} else if (heightChanged) {
			if (fixedSize) relayout = true;
			else if (m.textSize > minInfo.textSize) {
				setCurrentSize(minInfo.textSize);
				scaleDirection = 0;
				relayout = true;
			}
			if (relayout) measureSegments();
		}
		boolean noLines = lineCount == 0;
		if (needsRelayout && noLines && (heightChanged || widthChanged))
			if (updateTextSize())
				relayout = true;
		if (noLines) {
			layoutLines();
			if (relayout || lineCount != 0) relayout = true;
		}
		if (singleLine) isScrollable = isOverflowing();
		else isScrollable = baseline > viewHeight;
		if (relayout) {
			relayout();
		}
		// Content that does not scroll vertically is centred in the view height.
		if (singleLine || !isScrollable)
			offsetY = (viewHeight - baseline) / 2f;
		else getTranslation_Y();
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		// Caret focus follows window focus only while this view holds focus.
		if (this.hasFocus())
			if (caretDrawer.focused != hasFocus)
				caretDrawer.setFocused(hasFocus);
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public final boolean onTouchEvent(final MotionEvent ev) {
		final EditBuffer e = editor;
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				lastTouchX = ev.getX();
				lastTouchY = ev.getY();
				isScrolling = false;
			} break;
			case MotionEvent.ACTION_UP: {
				// A touch that turned into a scroll places no cursor.
				if (isScrolling) return true;
				if (hasFocus() && isPressed()) {
					float x = lastTouchX;
					float y = lastTouchY;
					final Paint paint = this.paint;
					int i = lineCount;
					// Picks the lowest line whose top, taken as its baseline y plus offsetY minus
					// the caret height, lies above the tap.
					while (i > 0) {
						if (y > lines[i].y + offsetY - caretDrawer.height) break;
						--i;
					}
					final Line line = lines[i];
					x -= offsetX;
					int j = line.lastSpan;
					SpanCursor st = spans[j];
					while (!(st.x < x) && j > line.firstSpan)
						st = spans[--j];
					// A tap past the span's end goes to its end, a tap before a zero-width span
					// goes to its end, and a one-character span snaps to the nearer side.
					if (st.x + st.width < x) i = st.end;
					else {
						if (st.x > x) i = st.width != 0 ? st.start : st.end;
						else if (st.end - st.start == 1)
							i = x < st.x + st.width / 2 ? st.start : st.end;
						else {
							// breakText counts the characters that fit before the tap; the index
							// moves one further when the tap passes the middle of the next
							// character.
							i = st.start + paint.breakText(text, st.start, st.end, true,
								x - st.x, BreakingTextView.measureBuffer);
							try {
								float measured = st.x + BreakingTextView.measureBuffer[0];
								if (!(x < paint.measureText(text, i, i + 1) / 2 + measured))
									++i;
								// type 0 spans are numbers; keep the cursor before a group separator
								if (st.kind == 0 && i > 1) {
									if (text.charAt(i - 1) == NumberFormatDialog.groupSeparator) --i;
								}
							} catch (IndexOutOfBoundsException oobe) {
								i = e.length;
								Messages.show(null, com.braratro.calc.R.string.error);
							}
						}
					}
					moveCursor(i);
					long tapTime = SystemClock.uptimeMillis();
					// A second tap within 300 ms, with the cursor past the start, replaces the
					// whole buffer with the number range CalcUtils finds around the cursor; the
					// tap time is recorded only when the tap is not a double tap.
					if (tapTime - lastTapTime < 300) {
						if (getCursor() > 0) {
							setPressed(false);
							int[] pos = CalcUtils.findNumberRange(e);
							i = e.length;
							int start = pos[0], end = pos[1];
							e.replace(TextUtils.substring(e.text, start, end).toString(),
									0, i);
						}
					} else lastTapTime = tapTime;
				}
			} break;
			case MotionEvent.ACTION_MOVE: {
				// Vertical scrolling keeps offsetY between viewHeight minus baseline and 0;
				// horizontal scrolling keeps offsetX between rightX minus totalWidth and startX.
				if (isScrolling) {
					boolean moved = false;
					if (isScrollable) {
						if (!singleLine) {
							float y = ev.getY();
							if (y < lastTouchY) {
								float minY = viewHeight - baseline;
								if (offsetY != minY) {
									offsetY -= lastTouchY - y;
									if (offsetY < minY) offsetY = minY;
									moved = true;
								}
							} else if (y > lastTouchY && offsetY != 0) {
								offsetY += y - lastTouchY;
								if (offsetY > 0) offsetY = 0;
								moved = true;
							}
							lastTouchY = y;
						} else {
							float x = ev.getX();
							if (lastTouchX < x) {
								if (offsetX != startX) {
									offsetX += x - lastTouchX;
									if (offsetX > startX) offsetX = startX;
									moved = true;
								}
							} else if (x < lastTouchX) {
								float maxX = rightX - totalWidth;
								if (offsetX != maxX) {
									offsetX -= lastTouchX - x;
									if (offsetX < maxX) offsetX = maxX;
									moved = true;
								}
							}
							lastTouchX = x;
						}
					}
					if (moved) invalidate();
					return true;
				} else if (Math.abs(ev.getX() - lastTouchX) > CalcUtils.fontScale ||
						Math.abs(ev.getY() - lastTouchY) > CalcUtils.fontScale) {
					setPressed(false);
					isScrolling = true;
					return true;
				}
			} break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public final InputConnection onCreateInputConnection(final EditorInfo outAttrs) {
		// Requests a plain text keyboard without suggestions, with a Done action and no fullscreen
		// extract UI.
		outAttrs.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
		outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
		return super.onCreateInputConnection(outAttrs);
	}

	@Override
	public final void onDraw(final Canvas canvas) {
		resetCursor();
		int saveCount = canvas.save();
		// Caret points are in content coordinates, so the caret is drawn inside the same
		// translation as the text.
		canvas.translate(offsetX, offsetY);
		CaretDrawer cd = caretDrawer;
		if (singleLine) drawSingleLine(canvas);
		else drawMultiLines(canvas);
		Paint paint = cd.paint;
		if (cd.visible) {
			paint.setColor(cd.view.defaultColor);
			canvas.drawLines(cd.points, paint);
		}
		canvas.restoreToCount(saveCount);
	}

	public StringBuilder getText() {
		return this.editor.text;
	}

	public String getExpression() {
		return String.valueOf(editor.text);
	}

	public String getResult() {
		ResultState s = resultState;
		// Returns the history entry's result while history is active, and an empty string when the
		// matching result flag is unset.
		if (hasHistory)
			return s.hasHistoryResult ? s.historyResult : "";
		return s.hasResult ? s.result : "";
	}

	public void setInitialText(CursorText restoreData) {
		EditBuffer e = editor;
		// Length is taken from restoreData alone, so the buffer is expected to be empty before
		// this is called.
		e.text.append(restoreData.text);
		e.cursor = restoreData.cursor;
		e.length = restoreData.text.length();
	}

	public final boolean isEmpty() {
		return editor.length == 0;
	}

	public void setError(final int pos) {
		ResultState s = resultState;
		SpanCursor span = null;
		// Marks the last span that starts before pos in red, records it for later clearing, and
		// moves the cursor to the span's end.
		for (int i = lines[lineCount].lastSpan; i >= 0; --i) {
			if (pos > spans[i].start) {
				span = spans[i];
				break;
			}
		}
		s.span = span;
		span.color = Color.RED;
		s.dirty = true;
		setCursor(span.end);
	}

	/**
	 * Returns opening minus closing bracket spans over all lines, e.g. "((1)" gives 1.
	 */
	public int getBrackets() {
		int count = 0;
		SpanCursor[] segs = spans;
		Line line = lines[lineCount];
		for (int i = 0; i <= line.lastSpan; ++i) {
			int type = segs[i].kind;
			if (type == 7) ++count;
			else if (type == 8) --count;
		}
		return count;
	}

	/** Closes unmatched opening brackets forming a valid expression */
	public final void closeOpenBrackets(boolean redraw) {
		if (resultState.openBrackets == 0) return;
		// Each appended ')' moves the cursor only when the cursor was at the end, so a cursor in
		// the middle stays put.
		while (resultState.openBrackets-- > 0) {
			EditBuffer e = this.editor;
			e.text.append(')');
			int pos = e.cursor;
			if (pos == e.length) ++e.cursor;
			++e.length;
		}
		if (hasHistory) {
			HistoryList list = this.history;
			EditBuffer e = list.editor;
			list.update(e.text.subSequence(0, e.length), list.editor.cursor);
		}
		if (redraw) {
			refreshLayout();
		}
	}

	/**
	 * Rebuilds spans and layout after an edit, refitting the size only when needsRelayout allows
	 * it.
	 */
	public final void refreshLayout() {
		buildSpans();
		if (needsRelayout) updateTextSize();
		layoutLines();
		isScrollable = singleLine ? isOverflowing() : baseline > viewHeight;
		relayout();
		if (singleLine || !isScrollable)
			offsetY = (viewHeight - baseline) / 2f;
		else getTranslation_Y();
		invalidate();
	}

	public ExpressionView(final Context context) {
		super(context);
	}

	/**
	 * First keeps the line from leaving a gap: its right end stays at or past rightX and its left
	 * edge at or before startX. Then it shifts so the caret lies between minTranslationX and
	 * maxTranslationX, e.g. caretX 500 with maxTranslationX 400 gives offsetX -100.
	 */
	public void getTranslation_X() {
		float viewX = offsetX;
		float w = firstLine.width;
		if (viewX + w < rightX)
			viewX = rightX - w;
		else if (viewX > startX)
			viewX = startX;
		float caret = caretDrawer.caretX + viewX;
		if (caret < minTranslationX) {
			if (viewX != startX) {
				viewX = minTranslationX - caretDrawer.caretX;
				if (viewX > startX)
					viewX = startX;
			}
		} else if (caret > maxTranslationX) {
			viewX = maxTranslationX - caretDrawer.caretX;
			if (viewX + w < rightX)
				viewX = rightX - w;
		}
		offsetX = viewX;
	}

	/**
	 * The last line is aligned to the bottom and the first to the top. A view one line high
	 * centres the caret line; otherwise the offset is clamped and the caret is kept half a line
	 * from the edges, e.g. viewHeight 200, height 48 and points[3] 192 give -16.
	 */
	public void getTranslation_Y() {
		float offset = offsetY;
		CaretDrawer c = caretDrawer;
		int line = c.line;
		int minY = viewHeight - baseline;
		if (line == lineCount)
			offset = minY;
		else if (line == 0)
			offset = 0;
		else {
			int height = c.height;
			int singleHeight = viewHeight / height;
			if (singleHeight == 1)
				offset = (viewHeight - height) / 2 - c.points[1];
			else {
				/** Offset values must not
				 * outside clipping rectangle */
				if (offset > 0)
					offset = 0;
				else if (offset < minY)
					offset = minY;
				int halfHeight = height / 2;
				if (offset + c.points[1] - halfHeight < 0)
					offset = halfHeight - c.points[1];
				else if (offset + c.points[3] + halfHeight > viewHeight)
					offset = viewHeight - c.points[3] - halfHeight;
			}
		}
		offsetY = offset;
	}
}
