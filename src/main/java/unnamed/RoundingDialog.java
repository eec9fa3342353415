package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.braratro.calc.Calc;
import com.braratro.calc.MyApp;
import com.braratro.calc.PreferenceItemClickListener;
import com.braratro.calc.R;

/**
 * The rounding dialog, in three forms.
 * Made with a mode (9 mantissa, 10 precision, from GeneralRoundings): a list of digit counts; the
 * choice goes to the host's ValueChoiceListener.
 * Made by newInstance(title, index): the places and the rounding mode of one pair of the rounding
 * table, each a list stored by PreferenceItemClickListener.
 * Made plainly (result bar menu): rounds the result to roundingPlaces with the mode picked among
 * the enabled ones (DialogActionListener(3)); dragging the places button up or down changes them
 * (CalcTouchListener(0)), the neutral button chooses which modes are offered.
 */
public class RoundingDialog extends DialogFragmentBase implements DialogInterface.OnClickListener {
	/** Places of the plain form, kept in startPrefs "rounding_places". */
	public static int roundingPlaces = MyApp.startPrefs.getInt("rounding_places", 2);
	/** Rounding modes offered by the plain form, by BigDecimal.ROUND_* number. */
	public static final boolean[] modeStates = {true, true, true, true, true, true, true};

	public CharSequence title;
	public int value, mode;
	public CharSequence[] modeLabels;
	// the plain form: enabled modes, the position counted while finding the pick, the mode picked
	public boolean[] flags = modeStates;
	public int count, index;
	public Calc calc;
	// the drag on the places button
	public float dragOffset, lastTouchY;
	public int stepHeight, dragDirection;

	public RoundingDialog() {}

	// The caller sets title, value and mode.
	public RoundingDialog(int ignored) {}

	public static RoundingDialog newInstance(CharSequence title, int index) {
		RoundingDialog dialog = new RoundingDialog();
		Bundle args = new Bundle(2);
		args.putCharSequence("0", title);
		args.putInt("1", index);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		outState.putCharSequence("0", title);
		outState.putInt("1", value);
		outState.putInt("2", mode);
		super.onSaveInstanceState(outState);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			title = savedInstanceState.getCharSequence("0");
			value = savedInstanceState.getInt("1");
			mode = savedInstanceState.getInt("2");
		}
		modeLabels = getResources().getTextArray(R.array.modes);
		AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), ColorSchemeDialog.alertDialogStyle);
		Bundle args = getArguments();
		if (mode != 0) {
			CharSequence[] digits = new CharSequence[51];
			for (int i = 0; i < digits.length; i++) digits[i] = DisplayHelper.intToString(i);
			builder.setTitle(title).setSingleChoiceItems(digits, value, this);
		} else if (args != null) {
			int first = args.getInt("1");
			LinearLayout lists = new LinearLayout(requireContext());
			CharSequence[] places = new CharSequence[10];
			for (int i = 0; i < places.length; i++) places[i] = DisplayHelper.intToString(i);
			lists.addView(choiceList(places, ExpressionEvaluator.constants[first], new GroupInfo(first, 0)), new LinearLayout.LayoutParams(0, -2, 1));
			lists.addView(choiceList(modeLabels, ExpressionEvaluator.constants[first + 1], new GroupInfo(first, 1)), new LinearLayout.LayoutParams(0, -2, 2));
			builder.setTitle(args.getCharSequence("0")).setView(lists).setPositiveButton(android.R.string.ok, null);
		} else {
			if (requireActivity() instanceof Calc) calc = (Calc) requireActivity();
			int enabled = 0;
			for (boolean flag : flags) if (flag) enabled++;
			CharSequence[] offered = new CharSequence[enabled];
			for (int i = 0, k = 0; i < flags.length; i++) if (flags[i]) offered[k++] = modeLabels[i];
			Button places = new Button(requireContext());
			places.setGravity(Gravity.CENTER);
			places.setText(DisplayHelper.intToString(roundingPlaces));
			places.setOnTouchListener(new CalcTouchListener(this, places, 0));
			builder.setTitle(R.string.rounding).setView(places).setItems(offered, new DialogActionListener(3, this))
					.setNeutralButton(R.string.modes, null);
		}
		return builder.create();
	}

	@Override
	public final void onStart() {
		super.onStart();
		Button modes = ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEUTRAL);
		if (modes != null) modes.setOnClickListener(new ClickDispatcher2(11, new RoundingOptionClick(this)));
	}

	private ListView choiceList(CharSequence[] items, int checked, GroupInfo group) {
		ListView list = new ListView(requireContext());
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice, items));
		list.setItemChecked(checked, true);
		list.setOnItemClickListener(new PreferenceItemClickListener(group, requireActivity()));
		return list;
	}

	// A digit count picked in the mode 9/10 form.
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		((ValueChoiceListener) requireActivity()).onValueChosen(DisplayHelper.intToString(which), mode);
		dialog.dismiss();
	}
}
