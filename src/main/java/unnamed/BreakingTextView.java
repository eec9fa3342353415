/*
 * Lays out and draws a one-font math expression as coloured spans that can wrap over several
 * lines. buildSpans splits the text into typed, measured spans, all on firstLine. layoutLines then
 * either keeps them on one line or, when the total width exceeds maxWidth, moves spans onto new
 * lines through breakLine and breakWord, which can split a span in place. alignLines gives each
 * span its x, and onDraw draws span by span. Every pass shares one cursor (currentLine,
 * currentLineIndex, spanIndex, lastSpanIndex, currentSpan), which resetCursor rewinds, so the
 * expected order is buildSpans, layoutLines, alignLines, then drawing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

public abstract class BreakingTextView extends View
{
    /**
     * Output slot passed to TextPaint.breakText, which writes the measured width of the fitting
     * prefix into index 0. Being static, it is shared by every instance, and it must keep a length
     * of at least one.
     */
    public static final float[] measureBuffer = new float[1];

    public static int sharedCounter;

    public int lineHeight;
    /**
     * Height of the laid-out text: the metrics' line height plus lineSpacingExtra for each line
     * after the first.
     */
    public int baseline;
    /**
     * Line height and ascent derived from the font size by setTextSize; used to place each line's
     * y.
     */
    public TextMetrics textSizeInfo;
    public CharSequence text;
    public TextPaint paint;

    public int ellipsisCount;
    /**
     * Index of the last line in use; zero means firstLine holds every span.
     */
    public int lineCount;
    public boolean singleLine;
    public int lineSpacing;
    public int lineSpacingExtra;

    public int startX;
    public int centerX;
    public int rightX;
    /**
     * 0 starts each line at startX, 1 centres it on centerX, 2 ends it at rightX. Any other value
     * leaves each line's first x as it was.
     */
    public int alignment;
    public int gravity;
    public int maxWidth;
    /**
     * Minimum width that must stay on a line for breakLine to split at the chosen point, set as a
     * percentage of maxWidth.
     */
    public int breakThreshold;

    public float offsetX;
    public float offsetY;
    /**
     * Sum of all span widths from buildSpans, truncated to int at each addition.
     */
    public float totalWidth;
    /**
     * While building, the index of the newest span; while walking, the inclusive end of the
     * current line's span range.
     */
    public int lastSpanIndex;
    public int spanIndex;
    public int currentLineIndex;
    public int maxLines;
    public int defaultColor;
    public int otherColor;
    public Line currentLine;
    public Line firstLine;
    public Line[] lines;
    public SpanCursor currentSpan;
    /**
     * Spans in text order, each covering text[start, end) with a kind, colour, width and x. Kinds
     * set here: 0 number, 1 word, 3 other symbol, 4 operator, 5 sign, 6 prefix root, 7 '(', 8 ')',
     * 9 '!' or '%', 10 comma, 11 exponent, 12 space, 13 superscript digit.
     */
    public SpanCursor[] spans;

    public BreakingTextView(Context context)
    {
        super(context);
    }

    public BreakingTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public static Line[] growLines(Line[] lines, TextMetrics textSizeInfo)
    {
        int i = 1;

        int lineHeight;
        int y;
        if (textSizeInfo != null)
        {
            lineHeight = textSizeInfo.lineHeight;
            y = textSizeInfo.ascent + lineHeight;
        } else
        if (lines[0] != null)
        {
            lines = Arrays.copyOf(lines, lines.length + 10);
            lineHeight = lines[2].y - lines[1].y;
            // lines.length - 11 is the last slot of the old array, so the first new line sits one
            // lineHeight below it. For example, growing from 10 to 20 continues from lines[9] and
            // starts filling at 10.
            y = lines[lines.length - 11].y + lineHeight;
            i = lines.length - 10;
        } else
        {
            lineHeight = 0;
            y = 0;
            i = 0;
        }
        if (textSizeInfo == null)
        {
            for (int j = i; j < lines.length; j++)
            {
                lines[j] = new Line();
            }
        }

        if (lineHeight > 0)
        {
            for (; i < lines.length; i++)
            {
                lines[i].y = y;
                y += lineHeight;
            }

        }
        return lines;
    }

    /**
     * An empty array gets every slot filled. Otherwise the array is copied into one 20 longer and
     * only the new slots get fresh spans, so existing spans keep their identity.
     */
    public static SpanCursor[] growSpans(SpanCursor[] spans)
    {
        int i = 0;

        if (spans[0] != null)
        {
            spans = Arrays.copyOf(spans, spans.length + 20);
            i = spans.length - 20;
        }
        for (; i < spans.length; i++)
        {
            spans[i] = new SpanCursor();
        }

        return spans;
    }

    /**
     * Rewinds the cursor, then gives each line's first span an x from the alignment, e.g. centred
     * with centerX 100 and width 60 gives 70. Each later span starts where the previous one ends.
     * Requires layout to be done, and it leaves the cursor on the last line.
     */
    public final void alignLines()
    {
        resetCursor();
        do
        {
            switch (alignment)
            {
            case 0:
                currentSpan.x = startX;
                break;

            case 1:
                currentSpan.x = Math.round(centerX - currentLine.width / 2.0F);
                break;

            case 2:
                currentSpan.x = rightX - currentLine.width;
                break;
            }
            // Place each following span right after the previous one
            Line line = currentLine;
            for (int i = line.firstSpan; i < line.lastSpan; i++)
            {
                spans[i + 1].x = spans[i].x + spans[i].width;
            }
        } while (advanceLine());
    }

    /**
     * Called by layoutLines when currentSpan does not fit. firstSpan is the proposed first span of
     * the new line, and wasSymbol is true when the overflowing span's kind is above 2.
     * currentLine.width excludes currentSpan at this point.
     */
    public final void breakLine(int firstSpan, boolean wasSymbol, boolean addEllipsis)
    {
        float lastWidth = 0.0F;
        int i = firstSpan;
        // Sums the widths of the spans from the line start to firstSpan - 1, the part that would
        // stay on this line.
        for (; i > currentLine.firstSpan; i--)
        {
            lastWidth += spans[i - 1].width;
        }

        int kind = currentSpan.kind;
        // Splits at firstSpan when forced, when the kept part is wider than breakThreshold, or
        // when the overflowing span is a symbol. Otherwise the kept part would be too short, so
        // only the overflowing span moves or is cut.
        if (addEllipsis || lastWidth > breakThreshold || kind > 2)
        {
            currentLine.lastSpan = firstSpan - 1;
            // The remaining width, of spans firstSpan..spanIndex-1, goes to the new line.
            // getNextLine moves currentLine, so the width written before it belongs to the old
            // line and the one after it to the new line.
            float currentWidth = currentLine.width - lastWidth;
            currentLine.width = lastWidth;
            getNextLine().firstSpan = firstSpan;
            currentLine.width = currentWidth;
            // A symbol moves whole. If adding it would pass maxWidth, another line is opened
            // starting at currentSpan; otherwise its width joins the new line.
            if (wasSymbol)
            {
                float lineWidth = currentLine.width;
                float currentWidth2 = lineWidth + currentSpan.width;
                if (currentWidth2 > maxWidth)
                {
                    int firstSpanInit = spanIndex;
                    currentWidth = lineWidth - currentSpan.width;
                    currentLine.lastSpan = firstSpanInit - 1;
                    currentLine.width = currentWidth;
                    getNextLine().firstSpan = firstSpanInit;
                    currentLine.width = lineWidth - currentWidth;
                } else
                {
                    currentLine.width = currentWidth2;
                }
            } else
            {
                // A word or number joins the new line, and breakWord cuts it when the line would
                // pass maxWidth.
                currentWidth = currentLine.width + currentSpan.width;
                if (currentWidth > maxWidth)
                {
                    breakWord();
                } else
                {
                    currentLine.width = currentWidth;
                }
            }
        } else
        if (wasSymbol)
        {
            // The kept part is too short and the span is a symbol, so the line ends just before
            // currentSpan, which alone starts the next line.
            int nextSpanIndex = spanIndex;
            currentLine.lastSpan = nextSpanIndex - 1;
            Line nextLine = getNextLine();
            nextLine.firstSpan = nextSpanIndex;
            nextLine.width = currentSpan.width;
        } else
        {
            breakWord();
        }
    }

    /**
     * Cuts currentSpan at the last character that fits in the room left on currentLine. The line
     * ends after the first piece, and the rest is inserted as a new span that starts the next
     * line. This repeats against full-width lines while the rest is still wider than maxWidth. The
     * cut point is first moved back to a preferred character when one exists.
     */
    public final void breakWord()
    {
        SpanCursor spanc = currentSpan;
        int spanStart = spanc.start;
        // breakText returns how many characters from the start fit; adding the start turns that
        // into an absolute text index.
        int limit = spanStart + paint.breakText(text, spanStart, spanc.end, true, maxWidth - currentLine.width, measureBuffer);
        do
        {
label0:
            {
                int i = limit;
                if (currentSpan.kind == 0)
                {
                    // Prefer a group separator, or whole groups of three decimals after the point
                    for (; currentSpan.start < i; i--)
                    {
                        char c = text.charAt(i);
                        if (c == NumberFormatDialog.groupSeparator)
                        {
                            limit = i;
                            break label0;
                        }
                        if (c == '.')
                        {
                            // Example: "12.3456789" with a cut at 8. The scan back finds the point
                            // at 2, five decimals fit, which is one whole group, so the cut
                            // becomes 6 and "12.345" stays.
                            int groups = (limit - i - 1) / 3;
                            if (groups == 0)
                            {
                                // When no whole group fits, the cut falls on the point itself if
                                // at least three characters precede it; otherwise the breakText
                                // cut is kept.
                                if (i - currentSpan.start < 3)
                                {
                                    break label0;
                                }
                            } else
                            {
                                groups = groups * 3 + 1;
                            }
                            limit = groups + i;
                            break label0;
                        }
                    }
                } else
                {
                    // Other kinds cut at the last underscore at or before the cut, so the
                    // underscore starts the next piece.
                    for (; currentSpan.start < i; i--)
                    {
                        if (text.charAt(i) == '_')
                        {
                            limit = i;
                            break label0;
                        }
                    }
                }
            }
            // k is the index of the span being cut; spanIndex now points at the slot the remainder
            // will take.
            int k = spanIndex++;
            float f = paint.measureText(text, spanc.start, limit);
            Line line = currentLine;
            line.lastSpan = k;
            // Opens the next line, then takes the spare slot after lastSpanIndex as the remainder
            // span, which also becomes currentSpan.
            getNextLine();
            SpanCursor span = spans[k];
            spanc = getNextSpan();
            spanc.start = limit;
            spanc.end = span.end;
            spanc.color = span.color;
            spanc.kind = span.kind;
            spanc.width = span.width - f;
            // When spans follow the cut span, spans k..lastSpanIndex-1 shift up one slot and the
            // remainder goes right after k, keeping text order. spans[k] itself stays in place.
            if (spanIndex < lastSpanIndex)
            {
                System.arraycopy(spans, k, spans, spanIndex, lastSpanIndex - k);
                spans[spanIndex] = spanc;
            }
            span.width = f;
            span.end = limit;
            line.width += f;
            // The new line runs from the remainder to the last span. It starts empty, and its
            // width is set once the remainder fits.
            currentLine.firstSpan = spanIndex;
            currentLine.lastSpan = lastSpanIndex;
            currentLine.width = 0.0F;
            if (spanc.width <= maxWidth)
            {
                break;
            }
            // The remainder is still too wide, so it is cut again against a full line. The loop
            // ends when the whole remainder fits.
            limit = spanc.start + paint.breakText(text, spanc.start, spanc.end, true, maxWidth, measureBuffer);
        } while (limit != spanc.end);
        currentLine.width = spanc.width;
    }

    // Splits the text into spans of numbers, words, operators and spaces, each with a kind and a colour
    public final void buildSpans()
    {
        int totalLength = text.length();
        // Restarts from one line and one span; every span lands on firstLine and lineCount returns
        // to 0, so layoutLines starts fresh.
        currentLine = firstLine;
        currentSpan = spans[0];
        int total = 0;
        spanIndex = 0;
        lastSpanIndex = 0;
        lineCount = 0;
        currentSpan.end = 0;
        firstLine.width = 0.0F;
        currentSpan.width = 0.0F;
        measureBuffer[0] = 0.0F;
        do
        {
            // Empty text skips classification and yields a single span of width 0 that ends the
            // loop.
            if (text.length() != 0)
            {
                char c = text.charAt(currentSpan.end);
                boolean lastWasDigit = Character.isDigit(c);
                // A number takes digits, group separators and at most one point after a digit. A
                // leading point rules out any further point, so ".5.3" yields ".5".
                if (lastWasDigit || c == '.')
                {
                    for (;;)
                    {
                        currentSpan.end++;
                        if (currentSpan.end < totalLength)
                        {
                            char c3 = text.charAt(currentSpan.end);
                            // This comparison is the ASCII digit range '0' to '9'.
                            if ((c3 > '/' && c3 < ':') || c3 == NumberFormatDialog.groupSeparator)
                            {
                                continue;
                            }
                            if (c3 == '.' && lastWasDigit)
                            {
                                lastWasDigit = false;
                                continue;
                            }
                        }
                        break;
                    }
                    currentSpan.color = defaultColor;
                    currentSpan.kind = 0;
                } else
                {
                    boolean handled = true;
                    switch (c)
                    {
                    case ' ':
                        currentSpan.color = defaultColor;
                        currentSpan.kind = 12;
                        break;

                    case '!':
                    case '%':
                        currentSpan.color = otherColor;
                        currentSpan.kind = 9;
                        break;

                    case '+':
                    case '\u00f7':
                    case '\u00d7':
                    case '^':
                    case '*':
                    case '/':
                        currentSpan.color = otherColor;
                        currentSpan.kind = 4;
                        break;

                    case '\u00b2':
                    case '\u00b3':
                    case '\u2074':
                    case '\u2075':
                    case '\u2076':
                    case '\u2077':
                    case '\u2078':
                    case '\u2079':
                        currentSpan.color = otherColor;
                        currentSpan.kind = 13;
                        break;

                    case '-':
                    case '\u2212':
                        // A minus after an operator, sign, prefix root or '(' is a sign (kind 5).
                        // Anywhere else, including at the start, it is an operator.
                        if (getPreviousSpanType() != 4 && getPreviousSpanType() != 5 && getPreviousSpanType() != 6 && getPreviousSpanType() != 7)
                        {
                            currentSpan.color = otherColor;
                            currentSpan.kind = 4;
                            break;
                        }
                        currentSpan.color = otherColor;
                        currentSpan.kind = 5;
                        break;

                    case '\u221a':
                        currentSpan.color = otherColor;
                        // After a number, word, kind 2, root, superscript, ')', '!' or '%', a root
                        // is kind 4; otherwise it is a prefix root.
                        if (getPreviousSpanType() == 0 || getPreviousSpanType() == 1 || getPreviousSpanType() == 2 || getPreviousSpanType() == 6 || getPreviousSpanType() == 13 || getPreviousSpanType() == 8 || getPreviousSpanType() == 9)
                        {
                            currentSpan.kind = 4;
                        } else
                        {
                            currentSpan.kind = 6;
                        }
                        break;

                    case '\u00b1':
                        currentSpan.color = otherColor;
                        currentSpan.kind = 5;
                        break;

                    case ',':
                        currentSpan.color = otherColor;
                        currentSpan.kind = 10;
                        break;

                    case '(':
                        currentSpan.color = otherColor;
                        currentSpan.kind = 7;
                        break;

                    case ')':
                        currentSpan.color = otherColor;
                        currentSpan.kind = 8;
                        break;

                    case 'E':
                    case 'e':
                        // 'e' or 'E' right after a number is an exponent; anywhere else it falls
                        // through and starts a word.
                        if (getPreviousSpanType() != 0)
                        {
                            handled = false;
                            break;
                        }
                        currentSpan.color = otherColor;
                        currentSpan.kind = 11;
                        break;

                    case '\\':
                        // A doubled backslash becomes one span of two characters.
                        if (text.length() - 1 > currentSpan.end && text.charAt(currentSpan.end + 1) == '\\')
                        {
                            currentSpan.end++;
                        }
                        currentSpan.color = otherColor;
                        currentSpan.kind = 4;
                        break;

                    default:
                        handled = false;
                        break;
                    }
                    if (handled)
                    {
                        currentSpan.end++;
                    } else
                    if (Character.isLetter(c))
                    {
                        // Letters and marks (Character.getType 1, 2, 4, 5, 6, 8) extend the word,
                        // so "don't" is one span. A connector punctuation or an apostrophe
                        // switches to taking every following character until a letter restores
                        // word rules. Any other character ends the word.
                        boolean inWord = true;
                        do
                        {
                            currentSpan.end++;
                            if (currentSpan.end < totalLength)
                            {
                                char c1 = text.charAt(currentSpan.end);
                                if (inWord)
                                {
                                    int type = Character.getType(c1);
                                    if (type == 1 || type == 2 || type == 4 || type == 5 || type == 6 || type == 8)
                                    {
                                        continue;
                                    }
                                    if (type == 23 || type == 24 && c1 == '\'')
                                    {
                                        inWord = false;
                                        continue;
                                    }
                                } else
                                {
                                    if (Character.isLetter(c1))
                                    {
                                        inWord = true;
                                    }
                                    continue;
                                }
                            }
                            break;
                        } while (true);
                        currentSpan.color = defaultColor;
                        currentSpan.kind = 1;
                    } else
                    {
                        currentSpan.color = otherColor;
                        currentSpan.kind = 3;
                        // A surrogate takes the whole code point, so a pair is never split across
                        // spans.
                        if (Character.isSurrogate(c))
                        {
                            currentSpan.end = Character.charCount(Character.codePointAt(text, currentSpan.end)) + currentSpan.end;
                        } else
                        {
                            currentSpan.end++;
                        }
                    }
                }
            }
            // The span's width is stored as it is measured, while the running total is truncated
            // to int at each step.
            total = (int) (total + (currentSpan.width = paint.measureText(text, currentSpan.start, currentSpan.end)));
            if (currentSpan.end != totalLength)
            {
                getNextSpan();
            } else
            {
                // The last span closes firstLine; totalWidth is kept for the overflow test and for
                // restoreLine.
                currentLine.lastSpan = lastSpanIndex;
                firstLine.width = totalWidth = total;
                return;
            }
        } while (true);
    }

    public Line getLastLine()
    {
        return lines[lineCount];
    }

    /**
     * Advances lineCount, growing the array by 10 when it is full, and makes that line current.
     * lastSpan is preset to lastSpanIndex, so the new line provisionally holds every span up to
     * the newest one.
     */
    public Line getNextLine()
    {
        lineCount++;
        if (lineCount == lines.length)
        {
            lines = growLines(lines, null);
        }
        currentLine = lines[lineCount];
        currentLine.lastSpan = lastSpanIndex;
        return currentLine;
    }

    /**
     * Takes the slot after lastSpanIndex as currentSpan, empty at the previous span's end, and
     * extends currentLine to include it. The array grows by 20 when it is full.
     */
    public SpanCursor getNextSpan()
    {
        int i = currentSpan.end;
        lastSpanIndex = lastSpanIndex + 1;
        if (spans.length == lastSpanIndex)
        {
            spans = growSpans(spans);
        }
        currentLine.lastSpan = lastSpanIndex;
        currentSpan = spans[lastSpanIndex];
        currentSpan.start = i;
        currentSpan.end = i;
        return currentSpan;
    }

    /**
     * Kind of the span before the one being built, or -1 when that is the first span.
     */
    public int getPreviousSpanType()
    {
        if (lastSpanIndex == 0)
        {
            return -1;
        }
        return spans[lastSpanIndex - 1].kind;
    }

    public final boolean isOverflowing()
    {
        return totalWidth > maxWidth;
    }

    /**
     * Moves the cursor to the next line and its first span. At the last line it returns false and
     * leaves the cursor in place.
     */
    public final boolean advanceLine()
    {
        if (currentLineIndex == lineCount)
        {
            return false;
        } else
        {
            currentLineIndex++;
            currentLine = lines[currentLineIndex];
            lastSpanIndex = currentLine.lastSpan;
            spanIndex = currentLine.firstSpan;
            currentSpan = spans[spanIndex];
            return true;
        }
    }

    /**
     * Steps within the current line; lastSpanIndex is inclusive.
     */
    public final boolean advanceSpan()
    {
        if (spanIndex == lastSpanIndex)
        {
            return false;
        } else
        {
            spanIndex++;
            currentSpan = spans[spanIndex];
            return true;
        }
    }

    /**
     * Draws every span of every line at its line's y, from wherever the cursor stands, so it
     * expects resetCursor first. Each span's colour is set before it is drawn.
     */
    public final void drawMultiLines(Canvas canvas)
    {
        do
        {
            float currentY = (float)currentLine.y;
            do
            {
                paint.setColor(currentSpan.color);
                canvas.drawText(text, currentSpan.start, currentSpan.end, currentSpan.x, currentY, paint);
                if (!advanceSpan())
                {
                    break;
                }
            } while (true);
        } while (advanceLine());
    }

    /**
     * Draws only the current line's spans, which is firstLine after resetCursor.
     */
    public void drawSingleLine(Canvas canvas)
    {
        float y = currentLine.y;
        do
        {
            paint.setColor(currentSpan.color);
            canvas.drawText(text, currentSpan.start, currentSpan.end, currentSpan.x, y, paint);
        } while (advanceSpan());
    }

    /**
     * Every pass over lines starts here, because drawing, alignment and layout share these cursor
     * fields.
     */
    public final void resetCursor()
    {
        currentLine = firstLine;
        lastSpanIndex = firstLine.lastSpan;
        spanIndex = 0;
        currentLineIndex = 0;
        currentSpan = spans[0];
    }

    /**
     * Needs buildSpans to have run. Single-line mode puts all spans back on firstLine. Otherwise,
     * when the text overflows, spans are added while they fit, and at the first that does not, a
     * break point code is chosen: 0 none found, 1 before span i, 2 after span i, 3 at a space i
     * that is dropped.
     */
    public void layoutLines()
    {
        TextMetrics metrics = textSizeInfo;
        resetCursor();
        if (singleLine)
        {
            restoreLine();
            baseline = metrics.lineHeight;
            return;
        }
        // Without overflow, firstLine keeps every span with its totalWidth, and lineCount stays 0.
        if (isOverflowing())
        {
            firstLine.width = 0.0F;
            do
            {
                // The test is strict, so a span ending exactly at maxWidth causes a break.
                if (currentSpan.width + currentLine.width < maxWidth)
                {
                    currentLine.width += currentSpan.width;
                } else
                {
                    int kind = currentSpan.kind;
                    int i = spanIndex;
                    boolean symbolEnd = kind > 2;
                    SpanCursor span = currentSpan;
                    int j;
                    // An overflowing operator or exponent breaks right before itself.
                    if (kind == 4 || kind == 11)
                    {
                        j = 1;
                    } else
                    if (kind != 12)
                    {
                        // Walk back along the line for a pair of spans that may be split
                        int firstId = -1;
                        j = 0;
                        // Walks back. kind becomes the kind of the span just tested, so each test
                        // looks at span i and the span after it. For example, a number followed by
                        // a word breaks between them.
                        for (i--; i >= currentLine.firstSpan; i--)
                        {
                            span = spans[i];
                            switch (span.kind)
                            {
                            case 0:
                                if (firstId == -1)
                                {
                                    firstId = i;
                                }
                                if (kind == 0 || kind == 1 || kind == 3 || kind == 7)
                                {
                                    j = 2;
                                }
                                break;

                            case 1:
                                if (firstId == -1)
                                {
                                    firstId = i;
                                }
                                if (kind == 0)
                                {
                                    j = 2;
                                }
                                break;

                            case 3:
                            case 8:
                            case 9:
                            case 13:
                                if (kind == 0 || kind == 1 || kind == 3 || kind == 7)
                                {
                                    j = 2;
                                }
                                break;

                            case 4:
                                // An operator that is not the line's first span is broken before.
                                if (i > currentLine.firstSpan)
                                {
                                    j = 1;
                                }
                                break;

                            case 7:
                                if (kind == 8 || kind == 9 || kind == 10 || kind == 13)
                                {
                                    j = 2;
                                }
                                break;

                            case 10:
                            case 11:
                                j = 2;
                                break;

                            // A space inside the line has its width removed and the break falls on
                            // it; a space at the line start is passed over.
                            case 12:
                                if (i != currentLine.firstSpan)
                                {
                                    currentLine.width -= span.width;
                                    j = 3;
                                }
                                break;

                            default:
                                break;
                            }
                            if (j > 0)
                            {
                                break;
                            }
                            kind = span.kind;
                        }
                    } else
                    {
                        // The overflowing span is itself a space, so the break falls on it.
                        j = 3;
                    }
                    switch (j)
                    {
                    // No break point was found: a symbol moves whole to a new line, and a word or
                    // number is cut.
                    case 0:
                        if (symbolEnd)
                        {
                            int nextSpanIndex = spanIndex;
                            currentLine.lastSpan = nextSpanIndex - 1;
                            Line nextLine = getNextLine();
                            nextLine.firstSpan = nextSpanIndex;
                            nextLine.width = currentSpan.width;
                        } else
                        {
                            breakWord();
                        }
                        break;

                    case 1:
                        breakLine(i, symbolEnd, false);
                        break;

                    case 2:
                        breakLine(i + 1, symbolEnd, false);
                        break;

                    case 3:
                        // Zero width hides the space at the break, and addEllipsis forces
                        // breakLine to split there.
                        span.width = 0.0F;
                        breakLine(i, symbolEnd, true);
                        break;
                    }
                }
            } while (advanceSpan());
        }
        // Example: two extra lines, lineSpacingExtra 30 and lineHeight 23 give 83.
        baseline = lineCount * lineSpacingExtra + metrics.lineHeight;
    }

    public void restoreLine()
    {
        currentLine.width = totalWidth;
        currentLine.lastSpan = lastSpanIndex;
    }

    /**
     * Draws at the x values left by alignLines, shifted by offsetX and offsetY; the canvas state
     * is restored afterwards.
     */
    @Override
    public void onDraw(Canvas canvas)
    {
        resetCursor();
        int saveCount = canvas.save();
        canvas.translate(offsetX, offsetY);
        if (singleLine)
        {
            drawSingleLine(canvas);
        } else
        {
            drawMultiLines(canvas);
        }
        canvas.restoreToCount(saveCount);
    }

    public void setBreakingLineThreshold(int threshold)
    {
        // Example: maxWidth 400 and 25 give 100. It uses maxWidth at call time, so set maxWidth
        // first.
        breakThreshold = (int)((float)maxWidth / 100F * (float)threshold);
    }

    /**
     * Rebuilds spans and lines and requests a redraw. alignLines is not called here, so span x
     * values keep their earlier values.
     */
    public void setSingleLine(boolean singleLine)
    {
        this.singleLine = singleLine;
        buildSpans();
        layoutLines();
        invalidate();
    }

    /**
     * Example: size 20 gives lineHeight 23 and ascent 19. Only firstLine gets a y here;
     * setupLinesArray fills the other lines' y from these values.
     */
    public void setTextSize(float textSize)
    {
        paint.setTextSize(textSize);
        textSizeInfo.textSize = textSize;
        textSizeInfo.lineHeight = Math.round(textSize / 0.85416F);
        textSizeInfo.ascent = Math.round((float)textSizeInfo.lineHeight / 1.24F);
        firstLine.y = textSizeInfo.ascent;
    }

    public void setupLinesArray(TextMetrics textSizeInfo)
    {
        // With metrics, growLines fills y in place and returns the same array.
        growLines(lines, textSizeInfo);
    }
}
