package com.braratro.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import unnamed.DatabaseHolder;
import unnamed.ExpressionEvaluator;
import unnamed.FractionSettings;
import unnamed.RoundingDialog;
import unnamed.SortUtil;

/** The result bar of the calculator: tax keys, display modes and rounding. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultBarTest {
	private Calc calc;

	@Before
	public void start() {
		ExpressionEvaluator.operatorCode = 2;
		MemoryCells.savedCell = -1;
		WindowsLayout.windowsMode = 0;
		WindowsLayout.focusedWindow = false;
		Calc.secondModeActive = false;
		CalcButton.tooltipVisible = false;
		ResultView.mode = 0;
		SortUtil.fractionSettings = null;
		MyApp.startPrefs.edit().putString("tax+", "10").putString("tax\u2212", "10").commit();
		calc = Robolectric.buildActivity(Calc.class).setup().get();
		// A first start shows a prompt in each window; C clears it.
		type("C");
	}

	private CalcButton key(String label) {
		final CalcButton found = find(calc.findViewById(R.id.pad_layout), label);
		assertNotNull("key " + label, found);
		return found;
	}

	private static CalcButton find(View view, String label) {
		if (view instanceof CalcButton && label.equals(((CalcButton) view).labels[0])) return (CalcButton) view;
		if (view instanceof ViewGroup) {
			final ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				final CalcButton found = find(group.getChildAt(i), label);
				if (found != null) return found;
			}
		}
		return null;
	}

	private void type(String keys) {
		for (int i = 0; i < keys.length(); i++) key(String.valueOf(keys.charAt(i))).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static int loggedTaxRows() {
		final Cursor cursor = DatabaseHolder.db.rawQuery("SELECT _id FROM calc WHERE content LIKE 'tax%'", null);
		final int count = cursor.getCount();
		cursor.close();
		return count;
	}

	@Test
	public void taxAddedAndRemovedAndLogged() {
		final int before = loggedTaxRows();
		type("100=");
		key("tax+").performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("110", ResultView.currentText.toString());
		assertEquals(before + 1, loggedTaxRows());
		type("C110=");
		key("tax\u2212").performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("100", ResultView.currentText.toString());
		assertEquals(before + 2, loggedTaxRows());
	}

	@Test
	public void fractionModeShowsTheFraction() {
		type("3\u00f74");
		ResultView.defaultMode = 4;
		calc.resultView.toggleMode();
		ShadowLooper.idleMainLooper();
		assertEquals(4, ResultView.mode);
		assertEquals("3\u20444", calc.resultView.texts[0].toString());
		assertEquals("3/4", calc.resultView.getContent());
	}

	@Test
	public void roundingDialogChangesThePlaces() {
		RoundingDialog.newInstance("Result", 10).show(calc.getSupportFragmentManager(), "rounding");
		ShadowLooper.idleMainLooper();
		final RoundingDialog dialog = (RoundingDialog) calc.getSupportFragmentManager().findFragmentByTag("rounding");
		assertNotNull(dialog);
		// The first list holds the places 0 to 9.
		final ListView places = find(dialog.getDialog().getWindow().getDecorView());
		places.performItemClick(places.getAdapter().getView(3, null, places), 3, 3);
		assertEquals(3, ExpressionEvaluator.constants[10]);
		assertEquals('3', String.valueOf(MyApp.startPrefs.getLong("rounding", 0)).charAt(11));
		ResultView.defaultMode = 5;
		type("2\u00f73");
		calc.resultView.toggleMode();
		assertEquals("0.667", calc.resultView.texts[0].toString());
	}

	private static ListView find(View view) {
		if (view instanceof ListView) return (ListView) view;
		if (view instanceof ViewGroup) {
			final ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				final ListView found = find(group.getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void fractionRoundingAndMixedForm() {
		final FractionSettings settings = new FractionSettings();
		SortUtil.fractionSettings = settings;
		// Exact, the shown decimals give their own fraction; rounded, the simplest that fits them.
		assertEquals("3333333333\u204410000000000", SortUtil.formatFraction("0.3333333333"));
		settings.fractionRounding = true;
		assertEquals("1\u20443", SortUtil.formatFraction("0.3333333333"));
		assertEquals("\u221222\u20447", SortUtil.formatFraction("\u22123.142857143"));
		settings.mixedFraction = true;
		assertEquals("\u22123 1\u20447", SortUtil.formatFraction("\u22123.142857143"));
		settings.denominator = 8;
		assertEquals("6\u20448", SortUtil.formatFraction("0.75"));
	}
}
