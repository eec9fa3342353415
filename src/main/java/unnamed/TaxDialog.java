package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListPopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.braratro.calc.MyApp;
import com.braratro.calc.R;
import com.braratro.calc.TaxView;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The rate of the tax+ (addMode) or tax− key (tag "tax"), with the list of saved rates
 * (preference "%", separated by ';') in a popup. A tap on a saved rate takes it, a long press
 * starts checking rates to delete; the popup's button then deletes them, otherwise it opens the
 * rounding of the tax (ClickDispatcher2(12)). OK stores the rate (startPrefs "tax+" / "tax−") and
 * has the calculator relabel the key (onTextResult 2 / 3).
 */
public class TaxDialog extends DialogFragmentBase implements DialogInterface.OnClickListener, View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	public static boolean addMode;

	// the rounding table pair of this key: 0 tax+, 2 tax−
	public int kind;
	public String savedValue;
	public CharSequence[] entries;
	public boolean[] selection;
	public int checkedCount;
	public final ArrayList checkedItems = new ArrayList();
	public ListPopupWindow popup;
	public Button actionButton;
	public ArrayAdapter<CharSequence> adapter;
	public AppCompatEditText field;

	public TaxDialog() {}

	public TaxDialog(int ignored) {}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("0", addMode);
		super.onSaveInstanceState(outState);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		if (savedInstanceState != null) addMode = savedInstanceState.getBoolean("0");
		kind = addMode ? 0 : 2;
		field = new AppCompatEditText(requireContext());
		field.setId(android.R.id.edit);
		field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		field.setSingleLine(true);
		if (savedInstanceState == null) {
			String rate = addMode || TaxView.rateText.isEmpty() ? TaxView.defaultRate : TaxView.rateText;
			field.setText(rate);
			field.setSelection(rate.length());
		}
		adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_multiple_choice);
		actionButton = new Button(requireContext());
		actionButton.setText(R.string.rounding_);
		actionButton.setOnClickListener(new ClickDispatcher2(12, this));
		popup = new ListPopupWindow(requireContext());
		popup.setAdapter(adapter);
		popup.setPromptView(actionButton);
		popup.setModal(true);
		popup.setOnItemClickListener(this);
		savedValue = MyApp.preferences.getString("%", null);
		showEntries(savedValue);
		return new AlertDialog.Builder(requireContext(), ColorSchemeDialog.alertDialogStyle)
				.setTitle(addMode ? "tax+" : "tax\u2212")
				.setView(field)
				.setPositiveButton(android.R.string.ok, this)
				.setNegativeButton(android.R.string.cancel, null)
				.setNeutralButton(R.string.rates, null)
				.create();
	}

	@Override
	public final void onStart() {
		super.onStart();
		// The rates button opens the popup and leaves the dialog open.
		((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(this);
	}

	/** Fills the list with the saved rates; none saved lists the two current rates. */
	public final void showEntries(String saved) {
		if (saved == null) saved = TaxView.rateText.isEmpty() || TaxView.rateText.equals(TaxView.defaultRate) ? TaxView.defaultRate : TaxView.defaultRate + ";" + TaxView.rateText;
		entries = saved.split(";");
		adapter.clear();
		adapter.addAll(entries);
	}

	// the rates button
	@Override
	public final void onClick(View view) {
		if (adapter.getCount() == 0) return;
		popup.setAnchorView(field);
		popup.show();
		popup.getListView().setChoiceMode(selection == null ? android.widget.ListView.CHOICE_MODE_NONE : android.widget.ListView.CHOICE_MODE_MULTIPLE);
		popup.getListView().setOnItemLongClickListener(this);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (selection == null) {
			field.setText(entries[position]);
			field.setSelection(field.length());
			popup.dismiss();
			return;
		}
		selection[position] = !selection[position];
		if (selection[position]) {
			checkedCount++;
			checkedItems.add(position);
		} else {
			checkedCount--;
			checkedItems.remove((Object) position);
		}
		if (checkedCount == 0) {
			selection = null;
			actionButton.setText(R.string.rounding_);
			popup.getListView().clearChoices();
			popup.getListView().setChoiceMode(android.widget.ListView.CHOICE_MODE_NONE);
		}
	}

	// A long press starts checking rates to delete.
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (selection != null) return false;
		selection = new boolean[entries.length];
		popup.getListView().setChoiceMode(android.widget.ListView.CHOICE_MODE_MULTIPLE);
		popup.getListView().setItemChecked(position, true);
		actionButton.setText(R.string.delete);
		actionButton.setVisibility(View.VISIBLE);
		onItemClick(parent, view, position, id);
		return true;
	}

	// OK: the rate entered becomes the key's rate and joins the saved ones.
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String rate = field.getText().toString().trim();
		try {
			new BigDecimal(rate);
		} catch (NumberFormatException e) {
			Messages.show(null, R.string.error);
			return;
		}
		MyApp.startPrefs.edit().putString(addMode ? "tax+" : "tax\u2212", rate).commit();
		if (addMode) TaxView.defaultRate = rate;
		else TaxView.rateText = rate;
		String saved = MyApp.preferences.getString("%", null);
		boolean known = false;
		if (saved != null) for (String entry : saved.split(";")) known |= entry.equals(rate);
		if (!known) MyApp.preferences.edit().putString("%", saved == null ? rate : saved + ";" + rate).commit();
		if (getActivity() instanceof TextResultListener) ((TextResultListener) getActivity()).onTextResult(rate, addMode ? 2 : 3);
	}
}
