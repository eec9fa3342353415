package unnamed;

/**
 * The result of one expression window: the value worked out for its line, the answer kept for
 * logging, and what the result bar restores after it has shown other rows.
 */
public final class ResultState {
	// What the bar shows for a window with no result.
	public String placeholder;

	public String value;
	public boolean hasValue;
	// The answer the window had before the bar scrolled through the log.
	public String savedValue;
	public boolean hasSavedValue;
	public boolean extraFlag;
	public boolean savedExtraFlag;

	// Result of the line as last calculated: getResult reads historyResult while the window holds
	// its own line, result while it shows a line taken from the log.
	public String result;
	public boolean hasResult;
	public String historyResult;
	public boolean hasHistoryResult;

	// The answer copied and logged with the expression.
	public String answer;
	public boolean checked;
	public String checkedAnswer;
	public boolean restorable;
	public Object cache;

	// Closing brackets the evaluator added to the line.
	public int openBrackets;

	// Result-bar texts of a log line being browsed, restored by C.
	public boolean pending;
	public boolean pendingCopy;
	public CharSequence currentText;
	public CharSequence previousText;
	public boolean previousFlag;
	public boolean flagCopy;

	// Span shown in red by setError, reset when the bar shows the line's result again.
	public boolean dirty;
	public SpanCursor span;

	/** Records a successful evaluation. */
	public final void update(int brackets, String newValue) {
		value = result = historyResult = answer = checkedAnswer = newValue;
		hasValue = hasResult = hasHistoryResult = checked = true;
		openBrackets = brackets;
		pending = brackets > 0;
	}

	/** Forgets the result after a failed evaluation. */
	public final void reset() {
		value = answer = checkedAnswer = placeholder;
		hasValue = hasResult = hasHistoryResult = checked = pending = false;
		openBrackets = 0;
		cache = null;
	}
}
