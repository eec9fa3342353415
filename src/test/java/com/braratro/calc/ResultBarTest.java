/*
 * Tests of the calculator's result bar under Robolectric with native graphics. Before each test,
 * the keypad, the display mode and the fraction settings are reset, and both tax keys are given a
 * rate of 10. A Calc activity is then started and its first-start prompt cleared. Each test types
 * keys or shows a dialog and clicks its list items, idling the main looper so fragment
 * transactions and display updates have run. It then checks the ResultView texts, stored
 * preferences and the static ExpressionEvaluator constants. Much of this state is static and is
 * shared by tests and dialogs.
 */
package com.braratro.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import unnamed.DatabaseHolder;
import unnamed.DenominatorDialog;
import unnamed.DisplayHelper;
import unnamed.ExpressionEvaluator;
import unnamed.FractionSettings;
import unnamed.NumberFormatDialog;
import unnamed.ResultModeDialog;
import unnamed.RoundingDialog;
import unnamed.SortUtil;
import unnamed.TaxDialog;

/** The result bar of the calculator: tax keys, display modes, number format and rounding. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultBarTest {
	private Calc calc;

	@Before
	public void start() {
		Keypad.reset();
		// Static display state outlives each test, so it is reset before the activity starts.
		ResultView.mode = 0;
		SortUtil.fractionSettings = null;
		// Both tax keys read their rate from these entries.
		MyApp.startPrefs.edit().putString("tax+", "10").putString("tax\u2212", "10").commit();
		calc = Robolectric.buildActivity(Calc.class).setup().get();
		// A first start shows a prompt in each window; C clears it.
		type("C");
	}

	private CalcButton key(String label) {
		return Keypad.key(calc, label);
	}

	private void type(String keys) {
		Keypad.type(calc, keys);
	}

	/**
	 * Counts logged rows whose content begins with "tax". Tests compare it with a count taken
	 * before, since earlier rows may be present.
	 */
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
		// 100 with 10 percent added is 110.
		assertEquals("110", ResultView.currentText.toString());
		assertEquals(before + 1, loggedTaxRows());
		type("C110=");
		key("tax\u2212").performClick();
		ShadowLooper.idleMainLooper();
		// Removing the tax divides by 1.10 rather than taking away 10 percent, so 110 gives back
		// 100, not 99.
		assertEquals("100", ResultView.currentText.toString());
		assertEquals(before + 2, loggedTaxRows());
	}

	@Test
	public void rateFromTheListRelabelsTheKey() {
		// The rate list is kept as values split by ";", here 10 and 19.
		MyApp.preferences.edit().putString("%", "10;19").commit();
		key("tax+").performLongClick();
		ShadowLooper.idleMainLooper();
		final TaxDialog rates = (TaxDialog) calc.getSupportFragmentManager().findFragmentByTag("tax");
		final AlertDialog dialog = (AlertDialog) rates.requireDialog();
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// The neutral button opens the rate popup, and item 1 is 19. The positive button then
		// applies it to the key and its stored rate.
		rates.popup.performItemClick(1);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("19", key("tax+").labels[1]);
		assertEquals("19", MyApp.startPrefs.getString("tax+", null));
	}

	@Test
	public void fractionModeAndItsDenominator() {
		type("3\u00f74");
		// toggleMode switches to the default mode, here 4, the fraction mode.
		ResultView.defaultMode = 4;
		calc.resultView.toggleMode();
		ShadowLooper.idleMainLooper();
		assertEquals(4, ResultView.mode);
		// The bar shows the fraction with the fraction slash, while getContent gives a plain
		// slash.
		assertEquals("3\u20444", calc.resultView.texts[0].toString());
		assertEquals("3/4", calc.resultView.getContent());
		// A denominator picked from the list (a dash, then 2 3 4 5 8 ...) fixes it.
		new DenominatorDialog().show(calc.getSupportFragmentManager(), "denominator_id");
		ShadowLooper.idleMainLooper();
		final DenominatorDialog denominators = (DenominatorDialog) calc.getSupportFragmentManager().findFragmentByTag("denominator_id");
		final ListView list = denominators.dialog.findViewById(android.R.id.list);
		// With a dash at index 0 and then 2 3 4 5 8, index 5 is 8, so 3/4 is shown as 6/8.
		list.performItemClick(null, 5, 5);
		ShadowLooper.idleMainLooper();
		assertEquals("6\u20448", calc.resultView.texts[0].toString());
	}

	@Test
	public void roundingDialogChangesThePlaces() {
		// Index 10 of the evaluator constants holds the result's places.
		RoundingDialog.newInstance("Result", 10).show(calc.getSupportFragmentManager(), "rounding");
		ShadowLooper.idleMainLooper();
		final RoundingDialog dialog = (RoundingDialog) calc.getSupportFragmentManager().findFragmentByTag("rounding");
		assertNotNull(dialog);
		// The first list holds the places 0 to 9.
		final ListView places = find(dialog.getDialog().getWindow().getDecorView());
		places.performItemClick(places.getAdapter().getView(3, null, places), 3, 3);
		assertEquals(3, ExpressionEvaluator.constants[10]);
		// The stored rounding value is one long, and its twelfth decimal digit holds this choice.
		assertEquals('3', String.valueOf(MyApp.startPrefs.getLong("rounding", 0)).charAt(11));
		ResultView.defaultMode = 5;
		type("2\u00f73");
		calc.resultView.toggleMode();
		// 2÷3 in rounded mode with 3 places shows 0.667.
		assertEquals("0.667", calc.resultView.texts[0].toString());
	}

	/**
	 * Depth-first search returning the first ListView found, or null if there is none.
	 */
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
		// Rounding gives the simplest fraction matching the shown digits: 0.3333333333 becomes 1/3
		// and −3.142857143 becomes −22/7.
		assertEquals("1\u20443", SortUtil.formatFraction("0.3333333333"));
		assertEquals("\u221222\u20447", SortUtil.formatFraction("\u22123.142857143"));
		settings.mixedFraction = true;
		// The mixed form splits −22/7 into −3 and 1/7.
		assertEquals("\u22123 1\u20447", SortUtil.formatFraction("\u22123.142857143"));
	}

	/** Shows the dialog under its tag and picks the choice at the position given. */
	private void choose(DialogFragment dialog, String tag, int which) {
		dialog.show(calc.getSupportFragmentManager(), tag);
		ShadowLooper.idleMainLooper();
		((AlertDialog) dialog.requireDialog()).getListView().performItemClick(null, which, which);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void resultModeDialogShowsDegrees() {
		type("30.5");
		choose(new ResultModeDialog(), "result_mode", 7);
		assertEquals(7, ResultView.mode);
		// 30.5 shown in degrees mode is 30 degrees, 30 minutes, 0 seconds.
		assertEquals("30\u00b030\u20320\"", calc.resultView.texts[0].toString());
		assertEquals(7, MyApp.startPrefs.getInt("result_mode", 0));
	}

	@Test
	public void numberFormatsGroupTheDigits() {
		type("1234567");
		assertEquals("1\u02d1234\u02d1567", calc.resultView.texts[0].toString());
		// No grouping for every number shown ...
		choose(new NumberFormatDialog(), "format", 0);
		type("=");
		assertEquals("1234567", calc.resultView.texts[0].toString());
		// ... while the grouping mode of the bar groups by its own format, here thousands then lakhs.
		choose(new ResultModeDialog(), "result_mode", 6);
		assertEquals("1\u02d1234\u02d1567", calc.resultView.texts[0].toString());
		choose(new NumberFormatDialog(), "plus_format", 2);
		// Choice 2 of the bar's own format groups thousands and then pairs: 12, 34, 567.
		assertEquals("12\u02d134\u02d1567", calc.resultView.texts[0].toString());
	}

	@Test
	public void barMenuOfEachModeOpensItsOwnDialog() {
		type("30.5");
		// Rounded, grouped and degrees results each offer their own settings.
		// The counts are those of the dialogs the items open.
		final int[] c = ExpressionEvaluator.constants;
		// Each row holds a mode, the tag of its dialog and the end of its menu title. Rounded and
		// degrees titles end with a count from the constants in brackets.
		for (String[] mode : new String[][]{{"5", "rounding", "(" + c[10] + ")"}, {"6", "plus_format", ""}, {"7", "dms", "(" + c[12] + ")"}}) {
			choose(new ResultModeDialog(), "result_mode", Integer.parseInt(mode[0]));
			calc.findViewById(R.id.bar).performLongClick();
			ShadowLooper.idleMainLooper();
			// The context menu is read from the window's private field because no public getter
			// returns it.
			final Menu menu = ReflectionHelpers.getField(calc.getWindow(), "mContextMenu");
			// After copy, the item of the mode.
			assertTrue(menu.getItem(1).getTitle().toString().endsWith(mode[2]));
			menu.performIdentifierAction(menu.getItem(1).getItemId(), 0);
			ShadowLooper.idleMainLooper();
			final DialogFragment dialog = (DialogFragment) calc.getSupportFragmentManager().findFragmentByTag(mode[1]);
			assertNotNull(mode[0], dialog);
			dialog.dismissNow();
		}
	}

	/** Clicks a preference of the screen; clicks count only half a second apart. */
	private static androidx.preference.Preference click(AppSettings settings, String screen, String key) {
		// The preference is looked up by the key of its screen and its own key.
		final androidx.preference.Preference preference = settings.findPreferenceInScreen(screen, key);
		// Clearing the last click time and advancing a second lets this click pass the half-second
		// limit between clicks.
		DisplayHelper.lastClickTime = 0;
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		preference.performClick();
		ShadowLooper.idleMainLooper();
		return preference;
	}

	@Test
	public void precisionAndRoundingSettings() {
		final AppSettings settings = Robolectric.buildActivity(AppSettings.class).setup().get();
		click(settings, "0", "calculations");
		// The precision lists digit counts 0 to 50; a pick is stored, read and summarised.
		final androidx.preference.Preference length = click(settings, "calculations", "length");
		final DialogFragment digits = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("rounding");
		((AlertDialog) digits.requireDialog()).getListView().performItemClick(null, 12, 12);
		ShadowLooper.idleMainLooper();
		assertEquals(12, MyApp.preferences.getInt("length", 0));
		// The pick is also applied to the evaluator's static precision.
		assertEquals(12, ExpressionEvaluator.precision);
		assertEquals("12", length.getSummary().toString());
		// The mantissa is picked the same way; results are worked out to 12 + 5 + 2 digits.
		click(settings, "calculations", "mantissa");
		final DialogFragment places = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("rounding");
		((AlertDialog) places.requireDialog()).getListView().performItemClick(null, 5, 5);
		ShadowLooper.idleMainLooper();
		type("2\u00d7\u00d7100");
		// 2 to the power 100 is shown with 19 significant digits, that is 12 of precision plus 5
		// of mantissa plus 2.
		assertEquals("1.267650600228229401E+30", ResultView.currentText.toString());
		// The rounded result's mode list (up, down, ...): the summary follows the pick.
		final androidx.preference.Preference rounded = click(settings, "calculations", "10");
		final RoundingDialog dialog = (RoundingDialog) settings.getSupportFragmentManager().findFragmentByTag("10");
		// The mode list is the second child of the parent of the first list, beside the places
		// list.
		final ListView modes = (ListView) ((ViewGroup) find(dialog.requireDialog().getWindow().getDecorView()).getParent()).getChildAt(1);
		modes.performItemClick(null, 1, 1);
		assertEquals(1, ExpressionEvaluator.constants[11]);
		// The summary is the places count followed by the chosen mode; item 1 is down.
		assertEquals(ExpressionEvaluator.constants[10] + ", down", rounded.getSummary().toString());
	}
}
