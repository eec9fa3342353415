/*
 * Scans spans of the evaluator's input, keeping a current token from start to end and an optional
 * marked span from selectionStart to selectionEnd, which counts only while isMarked. Matching
 * compares those spans with strings in place. Extraction goes through subSequenceCached, which
 * inside a group reuses an equal sequence from labelList or adds the new one.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

public final class TokenScanner {
    public int start;
    public int end;
    public final ExpressionEvaluator state;
    public CharSequence text;
    public int selectionStart;
    public int selectionEnd;
    public boolean isMarked;
    /**
     * -1 means unset; createToken and getToken reset it.
     */
    public int lastChar = -1;

    public TokenScanner(final ExpressionEvaluator state) {
        this.state = state;
    }

    public final boolean matchesToken(final String s) {
        final int length = this.end - this.start;
        // Lengths are compared first, so regionMatches only runs on spans of equal size.
        final boolean b = length == s.length() && TextUtils.regionMatches(state.input, this.start, s, 0, length);
        return b;
    }

    public final boolean matchesMarked(final String s) {
        boolean b = false;
        if (!this.isMarked) {
            return false;
        }
        final int length = this.selectionEnd - this.selectionStart;
        if (length == s.length() && TextUtils.regionMatches(state.input, this.selectionStart, s, 0, length)) {
            b = true;
        }
        return b;
    }

    public final TokenRange createToken() {
        this.lastChar = -1;
        final TokenRange range = new TokenRange(1, (byte) 0);
        range.start = this.start;
        range.end = this.end;
        return range;
    }

    public final CharSequence getToken() {
        this.lastChar = -1;
        // An empty token returns the literal empty string without touching labelList.
        return (this.start == this.end) ? "" : subSequenceCached(this.start, this.end);
    }

    public final CharSequence getMarkedText() {
        // With no marked span this falls back to the text field, not the input.
        return this.isMarked ? subSequenceCached(this.selectionStart, this.selectionEnd) : this.text;
    }

    /**
     * Outside a group this returns a plain subsequence. Inside one, an equal entry already in
     * labelList is returned instead, so repeated labels share one object. Example: with labelList
     * holding "ab", a span reading "ab" returns that stored "ab".
     */
    public final CharSequence subSequenceCached(final int from, final int to) {
        final ExpressionEvaluator expressionEvaluator = state;
        final ArrayList<CharSequence> labelList = expressionEvaluator.labelList;
        if (!expressionEvaluator.inGroup) {
            final CharSequence subSequence = state.input.subSequence(from, to);
            if (!expressionEvaluator.inGroup) {
                return subSequence;
            }
            labelList.add(subSequence);
            return subSequence;
        }
        else {
            final int length = to - from;
            // Linear search, so cost grows with the size of labelList.
            for (final CharSequence charSequence : labelList) {
                if (length == charSequence.length() && TextUtils.regionMatches(state.input, from, charSequence, 0, length)) {
                    return charSequence;
                }
            }
            final CharSequence subSequence = state.input.subSequence(from, to);
            if (!expressionEvaluator.inGroup) {
                return subSequence;
            }
            labelList.add(subSequence);
            return subSequence;
        }
    }

    /**
     * True only if the marked span contains a '#'; an unmarked scanner always answers false.
     */
    public final boolean hasHash() {
        boolean b = false;
        if (!this.isMarked) {
            return false;
        }
        final int selectionEnd = this.selectionEnd;
        int i = this.selectionStart;
        while (i < selectionEnd) {
            if (state.input.charAt(i) == '#') {
                b = true;
                break;
            }
            ++i;
        }
        return b;
    }

    public final boolean isCurrentEmpty() {
        return this.isMarked && this.selectionStart == this.selectionEnd;
    }
}
