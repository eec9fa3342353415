/*
 * A dialog that lists fraction denominators. The list is a dash placeholder followed by either the
 * user's newline-separated custom list or the preset string, and the entry equal to the current
 * denominator is highlighted. The list and the selected index are saved to the bundle and restored
 * when the dialog is recreated.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.braratro.calc.DialogRootLayout;
import com.braratro.calc.MyApp;
import com.braratro.calc.R;

import java.util.ArrayList;
import java.util.Arrays;

public class DenominatorDialog extends DialogFragmentBase
{
	/**
	 * Defaults to 0, the placeholder, when no denominator is set, and becomes -1 when a set
	 * denominator has no matching entry.
	 */
	public int selectedIndex;
	public Dialog dialog;
	public ArrayList<CharSequence> items;

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		// Keys "0" and "1" are read back in onCreateDialog when savedState is not null.
		outState.putCharSequenceArrayList("0", items);
		outState.putInt("1", selectedIndex);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedState)
	{
		if (savedState == null)
		{
			ArrayList<CharSequence> list = new ArrayList<>(8);
			list.add("\u2014\u2014");

			String observer = MyApp.preferences.getString("custom_denominators", "");
			// A non-empty custom preference replaces the preset list entirely, and the placeholder
			// always stays first.
			list.addAll(Arrays.asList((observer.isEmpty() ? MyApp.instance.getString(R.string.presets) : observer).split("\n")));

			if (SortUtil.fractionSettings.denominator > 0)
			{
				observer = Utils.resetAndAppendInt(SortUtil.fractionSettings.denominator).toString();

				// Find the entry matching the current denominator
				int selection = -1;
				// Example: denominator 8 with custom text 2, 4 and 8 on separate lines gives the
				// list dash, 2, 4, 8 and a selection of 3.
				for (CharSequence value : list)
				{
					if (TextUtils.equals(value, observer))
					{
						selection = list.indexOf(value);
						break;
					}
				}

				selectedIndex = selection;
			}

			if (selectedIndex >= 0)
			{
				// The matching entry is replaced by a copy drawn in the accent colour so that it
				// stands out.
				final SpannableString item = new SpannableString(list.get(selectedIndex));
				item.setSpan(new ForegroundColorSpan(ColorSchemeDialog.colorState.textAccent), 0, item.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				list.set(selectedIndex, item);
			}

			items = list;
		}
		else
		{
			items = savedState.getCharSequenceArrayList("0");
		}

		if (savedState != null)
		{
			selectedIndex = savedState.getInt("1");
		}

		dialog = new Dialog(getContext(), ColorSchemeDialog.alertDialogStyle);
		dialog.setContentView(R.layout.denominator_layout);

		DialogRootLayout.applyDialogAnimation(dialog.getWindow());

		final ArrayAdapter adapter = new ArrayAdapter<>(getContext(), R.layout.single_row_item, items);
		final ListView listView = dialog.findViewById(android.R.id.list);
		listView.setAdapter(adapter);
		listView.smoothScrollToPosition(selectedIndex);
		listView.setOnItemClickListener(new ItemClickListener(10, this));

		dialog.findViewById(R.id.btn1).setOnClickListener(new DenominatorClickListener(this, 0));
		dialog.findViewById(R.id.btn2).setOnClickListener(new DenominatorClickListener(this, 1));

		return dialog;
	}
}
