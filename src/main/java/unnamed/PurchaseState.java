package unnamed;

import android.database.Cursor;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;

import com.braratro.calc.Calc;
import com.braratro.calc.CalcButton;
import com.braratro.calc.R;
import com.braratro.calc.ResultView;
import com.braratro.calc.WindowsLayout;

import java.math.BigDecimal;

/**
 * The calculator's host object (Calc.calcHost): it gives views and dialogs the live Calc, its
 * windows and the paints the keys share, and works out the results the keys ask for.
 */
public final class PurchaseState {
	public final Object host;
	public final Object calc;
	// Stroke and flash paint of the keys; CalcLayout sets its stroke width.
	public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	// Label paint of the keys.
	public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

	public PurchaseState(Object host, Object calc) {
		this.host = host;
		this.calc = calc;
		paint.setStyle(Paint.Style.FILL);
	}

	/** Reads a shown number: group separators, spaces and the typographic minus are dropped. */
	public static BigDecimal parseValue(CharSequence text) {
		final StringBuilder b = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); ++i) {
			final char c = text.charAt(i);
			if (c == '\u2212') b.append('-');
			else if (c != NumberFormatDialog.groupSeparator && c != ' ' && c != '\u00a0') b.append(c);
		}
		return new BigDecimal(b.toString(), ExpressionEvaluator.mathContext);
	}

	/** True while a Calc is running. */
	public final boolean isActive() {
		return !((Calc) calc).isFinishing();
	}

	/** The focused window. */
	public final ExpressionView activeView() {
		return ((Calc) calc).inputDisplay;
	}

	/** The window that is not focused, or null when only one is shown. */
	public final ExpressionView activeDisplay() {
		final Calc c = (Calc) calc;
		if (!WindowsLayout.isBothWindowsVisible()) return null;
		return c.inputDisplay == c.primaryDisplay ? c.secondaryDisplay : c.primaryDisplay;
	}

	/**
	 * Works out the live result of a window. The focused window shows it on the result bar as
	 * Calc.evaluate does, but stays in second mode, which only = leaves; the other window only
	 * keeps it in its result state.
	 */
	public final void evaluate(ExpressionView view) {
		final Calc c = (Calc) calc;
		final ResultState state = view.resultState;
		if (view.isEmpty()) {
			state.reset();
			return;
		}
		final ExpressionEvaluator evaluator = c.mainEvaluator;
		if (evaluator.parseExpression(view.getExpression())) {
			if (view == c.inputDisplay) c.resultView.updateDisplay(Calc.currentValue = evaluator.targetName, 0);
			state.update(ExpressionEvaluator.lastInput, evaluator.targetName);
		} else {
			if (view == c.inputDisplay && ResultView.pointerIndex == 0) c.resultView.updatePointer(5);
			state.reset();
		}
	}

	/** The shown result. */
	public final CharSequence result() {
		return ResultView.currentText;
	}

	public final boolean hasResult() {
		return ((Calc) calc).resultView.hasValidValue();
	}

	/** The number the result bar holds, as hasValidValue() last took it from the shown row. */
	public final String getValue() {
		final CharSequence value = ((Calc) calc).resultView.displayText;
		return value == null ? null : value.toString();
	}

	/** Builds the side panel of a result-bar mode: 1 the unit converter, 3 the tax view. */
	public final ParserState createFormatter(int kind) {
		final Calc c = (Calc) calc;
		final ParserState panel = new ParserState();
		panel.cursor = kind;
		switch (kind) {
			case 1: {
				final View converter = c.findViewById(R.id.view);
				converter.setVisibility(View.VISIBLE);
				panel.buffer = converter;
				break;
			}
			case 3: {
				final View tax = c.findViewById(R.id.tax_view);
				tax.setVisibility(View.VISIBLE);
				panel.source = tax;
				break;
			}
		}
		return c.converterPanel = panel;
	}

	/** Makes sure the side panel of the given kind is the one set up. */
	public final void setMode(int kind) {
		final Calc c = (Calc) calc;
		final ParserState panel = c.converterPanel;
		if (panel == null || panel.cursor != kind) {
			c.resultView.formatter = createFormatter(kind);
		}
	}

	/** Shows the current row of the result bar again, in its present mode. */
	public final void refresh(int kind) {
		final ResultView view = ((Calc) calc).resultView;
		view.updateDisplay(ResultView.currentText, ResultView.pointerIndex);
	}

	/**
	 * Steps of the result bar through the calculation log: -2 opens the log (true when it has
	 * rows), 1 and up load that row (1 the newest) into the focused window and its result into the
	 * bar text (false when there is no such row or its result is no number), 51 goes back to the
	 * line being edited. Other codes (-6, the memory cells) need nothing here.
	 */
	public final boolean pressKey(int position) {
		final Calc c = (Calc) calc;
		final ExpressionView view = c.inputDisplay;
		if (position == 51) {
			if (!view.hasHistory) {
				view.hasHistory = true;
				view.editor.restore(view.history.get(view.history.position), true);
			}
			return true;
		}
		if (position == -2 || position > 0) {
			Cursor cursor = c.historyCursor;
			if (cursor == null || cursor.isClosed()) {
				cursor = c.historyCursor = DatabaseHolder.database.rawQuery("SELECT content, result FROM calc ORDER BY _id DESC", null);
			}
			if (position == -2) return cursor.getCount() > 0;
			if (!cursor.moveToPosition(position - 1)) return false;
			final String content = cursor.getString(0);
			final String result = cursor.getString(1);
			if (view.hasHistory) view.history.commit();
			view.hasHistory = false;
			view.editor.restore(new CursorText(content == null ? "" : content, content == null ? 0 : content.length()), false);
			ResultView.currentText = result == null ? "" : result;
			try {
				parseValue(ResultView.currentText);
				return true;
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return true;
	}

	/** The quick-access slots, opened by an upward flick on a key or a long press on ")". */
	public final boolean showButtonMenu(View key) {
		final Calc c = (Calc) calc;
		if (c.getSupportFragmentManager().findFragmentByTag("quick_access") != null) return false;
		new QuickAccessDialog().show(c.getSupportFragmentManager(), "quick_access");
		return true;
	}

	/** Closes the tooltip of a long-pressed key. */
	public final void release() {
		final Calc c = (Calc) calc;
		CalcButton.tooltipVisible = false;
		DisplayHelper.cancelMessage(19);
		final TooltipPopup tooltip = c.inputHolder;
		if (tooltip != null) {
			tooltip.dismiss();
			c.inputHolder = null;
		}
	}
}
