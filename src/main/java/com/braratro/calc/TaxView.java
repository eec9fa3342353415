/*
 * Panel that shows tax added to or removed from a value at a percentage rate. apply and
 * applyAndLog set addTax from the sign, refresh the rate, compute the result and write a summary
 * into the text child; applyAndLog also records a history entry. The calculations store the tax in
 * taxAmount, which the callers then read for display, so the calculation must run before setText.
 */
package com.braratro.calc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.math.BigDecimal;

import unnamed.CalcUtils;
import unnamed.ClickDispatcher2;
import unnamed.DatabaseHolder;
import unnamed.ExpressionEvaluator;
import unnamed.MathFunctions;
import unnamed.NumberFormatDialog;
import unnamed.PurchaseState;

public class TaxView extends LinearLayout {

	public static String defaultRate;
	public static String rateText;
	/**
	 * Last rate string parsed, so BigDecimal is rebuilt only when the rate changes.
	 */
	public String rateString;
	public String taxAmount = "";
	public boolean addTax;
	public ScrollTextView textView;
	public BigDecimal rate;



	public TaxView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}



	// The text child shows the tax; a tap on the panel copies the tax amount (ClickDispatcher2(25)).
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// A layout without the text child gets one here.
		if (getChildCount() == 0) addView(new ScrollTextView(getContext(), null));
		textView = (ScrollTextView) getChildAt(0);
		setOnClickListener(new ClickDispatcher2(25, this));
	}



	public final void updateRate() {
		// Adding tax always uses defaultRate; removing it uses rateText unless that is empty.
		final String rate = addTax || rateText.isEmpty() ? defaultRate : rateText;
		if (!rate.equals(rateString)) {
			rateString = rate;
			this.rate = new BigDecimal(rate);
		}
	}



	public final String apply(CharSequence input, char sign) {
		addTax = sign == '+';
		updateRate();
		final BigDecimal number = PurchaseState.parseValue(input);
		final String value = addTax ? addTaxAmount(number, rate) : subtractTaxAmount(number, rate);
		// Shows the sign, the rate, "% = " and the tax with group separators; for example, "+20% =
		// 20".
		setText(CalcUtils.resetAndAppendChar(sign).append(rateString).append('%').append(" = ").append(NumberFormatDialog.insertGroupSeparators(taxAmount)).toString());
		return value;
	}



	/**
	 * @param num input value.
	 * @param sign input sign.
	 * @return the resulting value.
	 */
	public final String applyAndLog(BigDecimal num, char sign) {
		addTax = sign == '+';
		updateRate();
		final String value = addTax ? addTaxAmount(num, rate) : subtractTaxAmount(num, rate);
		final String mode = addTax ? "tax+" : "tax−";
		setText(CalcUtils.resetAndAppend(mode).append(" = ").append(NumberFormatDialog.insertGroupSeparators(taxAmount)).toString());
		// The history entry holds "calc", a description with the current value, sign, rate and
		// tax, and then the result.
		DatabaseHolder.record(new String[]{ "calc", mode + "  " + Calc.calcHost.getValue() + sign + rateString +"% (" + taxAmount + ")", value });
		return value;
	}



	/*
	 Calculations
	 */



	public final String addTaxAmount(BigDecimal number, BigDecimal taxRate) {
		try {
			// Example: 100 at rate 20 gives 100 × 0.20 = 20 tax and 120 as the result.
			final BigDecimal amount = number.multiply(taxRate.movePointLeft(2), ExpressionEvaluator.mathContext);
			number = number.add(amount, ExpressionEvaluator.mathContext);

			taxAmount = CalcUtils.formatDecimal(MathFunctions.limitScale(amount, ExpressionEvaluator.constants[0], ExpressionEvaluator.constants[1]));
			return CalcUtils.formatDecimal(MathFunctions.limitScale(number, ExpressionEvaluator.constants[0], ExpressionEvaluator.constants[1]));
		} catch (Exception e) {
			// Any exception sets the tax to "0" and returns "0" as the result.
			return taxAmount = "0";
		}
	}



	public final String subtractTaxAmount(BigDecimal number, BigDecimal taxRate) {
		try {
			// Takes out the tax already included in the gross amount: 120 at rate 20 gives 20 ×
			// 120 / 120 = 20 tax, leaving 100.
			final BigDecimal amount = taxRate.multiply(number.divide(BigDecimal.valueOf(100L).add(taxRate), ExpressionEvaluator.mathContext), ExpressionEvaluator.mathContext);
			number = number.subtract(amount, ExpressionEvaluator.mathContext);

			// Scale limits come from constants[2] and [3], while adding uses [0] and [1].
			taxAmount = CalcUtils.formatDecimal(MathFunctions.limitScale(amount, ExpressionEvaluator.constants[2], ExpressionEvaluator.constants[3]));
			return CalcUtils.formatDecimal(MathFunctions.limitScale(number, ExpressionEvaluator.constants[2], ExpressionEvaluator.constants[3]));
		} catch (Exception e) {
			return taxAmount = "0";
		}
	}



	public void setText(CharSequence text) {
		// textView is set in onFinishInflate, so this works only after inflation.
		textView.setText(text);
	}



	public void setTextColor(int color) {
		textView.setTextColor(color);

	}



}
