package com.braratro.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.ActionListDialog;
import unnamed.MenuActions;

/** The actions a long-pressed key runs on release (startPrefs "user_action", one code a key). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickActionTest {
	private Calc calc;

	@Before
	public void start() {
		Keypad.reset();
		ResultView.mode = 0;
		// Any stored action keeps C from offering the actions list at the first start.
		ActionListDialog.setUserAction(1, 0);
		// The dialogs of the actions open only while the calculator has the window focus.
		calc = Robolectric.buildActivity(Calc.class).setup().windowFocusChanged(true).get();
		// A first start shows a prompt in each window; C clears it.
		type("C");
	}

	private CalcButton key(String label) {
		return Keypad.key(calc, label);
	}

	private void type(String keys) {
		Keypad.type(calc, keys);
	}

	/** Gives key 1 the action code, holds it for the time given and lets it go. */
	private void hold(int code, long millis) {
		ActionListDialog.setUserAction(1, code);
		final CalcButton one = key("1");
		one.performLongClick();
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
		final long now = SystemClock.uptimeMillis();
		one.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		ShadowLooper.idleMainLooper();
	}

	private DialogFragment dialog(String tag) {
		final DialogFragment dialog = (DialogFragment) calc.getSupportFragmentManager().findFragmentByTag(tag);
		assertNotNull(tag, dialog);
		return dialog;
	}

	@Test
	public void configuringAKeyStoresItsAction() {
		hold(0, 0);
		final ActionListDialog list = (ActionListDialog) dialog("user_action");
		// Slot 2 has no action yet: a tap lists the actions; the first, a fast function, asks for
		// its title and formula.
		list.listView.performItemClick(null, 2, 2);
		list.listView.performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper();
		final AlertDialog fields = (AlertDialog) dialog("0").requireDialog();
		((EditText) fields.findViewById(R.id.et1)).setText("Half");
		((EditText) fields.findViewById(R.id.et2)).setText("B\u00f72");
		fields.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("Half|B\u00f72", MyApp.startPrefs.getString("user_action2", null));
		assertEquals('1', MenuActions.pendingAction.charAt(2));
	}

	@Test
	public void storedTextIsInserted() {
		MyApp.startPrefs.edit().putString("user_action1", "Pi|3.14").commit();
		type("2\u00d7");
		hold(2, 0);
		assertEquals("2\u00d73.14", calc.inputDisplay.getExpression());
	}

	@Test
	public void historyListPutsAResultBack() {
		// C logs the calculation it clears.
		type("6\u00d77=C");
		hold(3, 0);
		final AlertDialog list = (AlertDialog) dialog("calc_list").requireDialog();
		list.getListView().performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper();
		assertEquals("42", calc.inputDisplay.getExpression());
	}

	@Test
	public void dialogActionsOpenTheirDialogs() {
		hold(4, 0);
		dialog("color_schemes").dismissNow();
		hold(7, 0);
		dialog("result_mode").dismissNow();
		hold(9, 0);
		dialog("manual");
	}

	@Test
	public void undoAndRedoPlayLinesBackAndForth() {
		// A line taken back from the log and calculated again starts a new line of the window.
		type("12");
		calc.logCalculation(calc.inputDisplay);
		type("+3");
		hold(5, 1000);
		assertEquals("12", calc.inputDisplay.getExpression());
		hold(6, 1000);
		assertEquals("12+3", calc.inputDisplay.getExpression());
	}

	@Test
	public void keyboardHistoryAndSettings() {
		hold(8, 0);
		assertTrue(shadowOf((InputMethodManager) calc.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
		hold(10, 0);
		assertEquals(History.class.getName(), shadowOf(calc).getNextStartedActivity().getComponent().getClassName());
		hold(11, 0);
		assertEquals(AppSettings.class.getName(), shadowOf(calc).getNextStartedActivity().getComponent().getClassName());
	}
}
