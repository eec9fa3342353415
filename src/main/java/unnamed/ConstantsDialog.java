/*
 * A dialog that lists named constants read from database folders of two categories, each in its
 * own set, and shows a history list on request. onCreateDialog loads the preferred set, falls back
 * to the other one, then wires the list and four buttons to listeners. The items list backs the
 * adapter and is refilled by loadSet, resetList, decorateItems and loadHistory. loadHistory opens
 * the cursor, and resetList must be called after it because it closes that cursor. activeSet, mode
 * and the buttons are shared state that these methods read and update.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.braratro.calc.Archive;
import com.braratro.calc.DialogRootLayout;
import com.braratro.calc.History;
import com.braratro.calc.R;

import java.util.ArrayList;
import java.util.Arrays;

public class ConstantsDialog extends DialogFragmentBase
{
	/**
	 * Static, so the set that loadSet last chose carries over to the next dialog instance and
	 * decides which set onCreateDialog tries first.
	 */
	public static boolean useFirstSet;
	public Button titleButton;
	public Button equalsButton;
	public Button actionButton;
	public AnimationState animState;
	public CharSequence title;
	public TextResultListener host;
	public ListView listView;
	public Dialog dialog;
	public ArrayAdapter<CharSequence> adapter;
	public boolean emptyList;
	public int mode;
	public boolean multiChoice;
	public boolean selecting;
	/**
	 * Each set is a pair of parallel columns: [0] holds the entry titles and [1] holds the
	 * matching numeric text, or null where the content did not parse as a double.
	 */
	public String[][] primarySet;
	public String[][] secondarySet;
	/**
	 * Points at primarySet or secondarySet, whichever loadSet last succeeded with; it stays null
	 * when neither has data.
	 */
	public String[][] activeSet;
	/**
	 * Backs the adapter directly, so every change here needs notifyDataSetInvalidated before it
	 * shows on screen.
	 */
	public final ArrayList<CharSequence> items = new ArrayList<>();
	public int scrollPosition;
	public long lastTime;
	public SparseBooleanArray checkedItems;
	/**
	 * Opened by loadHistory and left open while history rows are shown; resetList closes it.
	 */
	public Cursor cursor;

	/**
	 * Returns null when there are no folders of the requested type (7 for the first set, 6 for the
	 * second) or when every folder is empty.
	 */
	public static String[][] loadDataSet(boolean firstPriority)
	{
		final long[] list = DatabaseHolder.getFolderIds(firstPriority ? 7 : 6);
		if (list.length == 0) return null;

		String[][] set = null;
		// Index of the last filled row across all folders; it starts at -1 because each row
		// pre-increments it.
		int primaryIndex = -1;

		for (long id : list)
		{
			final Cursor cursor = DatabaseHolder.queryFolder(id, new String[]{"title", "content"});
			if (cursor.moveToFirst())
			{
				final int n1 = cursor.getCount();
				if (set == null)
				{
					set = new String[2][];
					set[0] = new String[n1];
					set[1] = new String[n1];
				}
				else
				{
					// Grow both columns to hold the rows of this folder as well
					final int newLength = primaryIndex + 1 + n1;
					// For example, after a first folder of 3 rows primaryIndex is 2, so a second
					// folder of 2 rows gives newLength 2 + 1 + 2 = 5.
					set[0] = Arrays.copyOf(set[0], newLength);
					set[1] = Arrays.copyOf(set[1], newLength);
				}

				do
				{
					set[0][++primaryIndex] = cursor.getString(0);

					final String value = cursor.getString(1);
					// Non-numeric content leaves this slot null, and decorateItems uses that to
					// skip the entry.
					if (Utils.isParsableDouble(value))
					{
						set[1][primaryIndex] = value;
					}
				}
				while (cursor.moveToNext());
			}

			// Each cursor is closed here, including those of empty folders whose moveToFirst
			// failed.
			cursor.close();
		}

		return set;
	}

	@Override
	public final void onAttach(Context context)
	{
		// The cast throws ClassCastException if the host does not implement TextResultListener.
		host = (TextResultListener) getHost();
		super.onAttach(context);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedState)
	{
		// Fall back to the other set when the preferred one has no entries
		if (!loadSet(useFirstSet))
		{
			if (!loadSet(!useFirstSet))
			{
				// If neither set has data, activeSet stays null and loadSet never fills items, so
				// the list shows its empty view under the no-data title.
				title = getString(R.string.no_data);
			}
		}

		dialog = new Dialog(getContext(), ColorSchemeDialog.alertDialogStyle);
		adapter = new ArrayAdapter<>(getContext(), R.layout.single_text_item, items);
		dialog.setContentView(R.layout.constants_menu);

		final Window window = dialog.getWindow();
		DialogRootLayout.applyDialogAnimation(window);

		listView = dialog.findViewById(android.R.id.list);
		listView.setEmptyView(dialog.findViewById(android.R.id.empty));
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new ItemClickListener(5, this));

		listView.setOnItemLongClickListener(new ItemLongClickListener(4, this));

		titleButton = dialog.findViewById(R.id.btn);
		titleButton.setText(title);

		actionButton = dialog.findViewById(R.id.btn1);
		equalsButton = dialog.findViewById(R.id.btn2);

		final Button buildButton = dialog.findViewById(R.id.btn3);

		equalsButton.setText("=");
		buildButton.setText(Utils.digitBuilder(!useFirstSet ? 1 : 0));

		titleButton.setOnClickListener(new ButtonClickListener(this, 0));
		equalsButton.setOnClickListener(new ButtonClickListener(this, 1));
		buildButton.setOnClickListener(new ClickDispatcher(this, 5, buildButton));
		actionButton.setOnClickListener(new ButtonClickListener(this, 2));

		return dialog;
	}

	public final void resetList(int newState)
	{
		if (multiChoice)
		{
			clearSelection();
		}

		// Expects loadHistory to have opened cursor beforehand.
		cursor.close();
		actionButton.setText(android.R.string.cancel);
		equalsButton.setText("=");
		selecting = false;
		mode = 0;

		// Only state 0 restores the constants list and the saved scroll position; any other value
		// only resets the buttons, selection and mode.
		if (newState == 0)
		{
			titleButton.setText(title);

			items.clear();
			if (activeSet != null)
			{
				items.addAll(Arrays.asList(activeSet[0]));
			}

			adapter.notifyDataSetInvalidated();
			listView.smoothScrollToPosition(scrollPosition);
		}
	}

	public final void clearSelection()
	{
		multiChoice = false;
		listView.clearChoices();
		listView.setChoiceMode(-1);
	}

	public final void setDeleteMode(int state)
	{
		mode = state;
		actionButton.setText(state == 3 ? R.string.to_empty : R.string.delete);

		// The animation state, its panel callback and the cancel listener are created only on the
		// first call; later calls reuse them and only change duration and state.
		if (animState == null)
		{
			History.historyMode = 1;
			final TextView tempField = actionButton;
			final Button field = titleButton;

			final AnimationState animState = new AnimationState();
			animState.textColor = tempField.getCurrentTextColor();
			Utils.postCallback(-1, 6, new NoteSearchPanel(animState, field, tempField, 17, false));

			this.animState = animState;
			dialog.setOnCancelListener(new DialogCancelListener(0, this));
		}

		animState.duration = 100;
		animState.state = state;
		Utils.handler.sendEmptyMessageDelayed(6, 100L);
	}

	public final boolean loadSet(boolean firstOption)
	{
		boolean result;

		if (firstOption)
		{
			// The set is loaded once and cached, but a null result is not cached, so a set with no
			// data is queried again on every call.
			if (primarySet == null)
			{
				primarySet = loadDataSet(true);
			}

			result = primarySet != null;
			if (result)
			{
				useFirstSet = true;
				activeSet = primarySet;
				title = Archive.typeLabel(7);
			}
		}
		else
		{
			if (secondarySet == null)
			{
				secondarySet = loadDataSet(false);
			}

			result = secondarySet != null;
			if (result)
			{
				useFirstSet = false;
				activeSet = secondarySet;
				title = Archive.typeLabel(6);
			}
		}

		if (result)
		{
			items.clear();
			items.addAll(Arrays.asList(activeSet[0]));
		}

		return result;
	}

	public final void decorateItems()
	{
		// Walks from the last index down to 0: --index runs before each check, so the first index
		// seen is size - 1.
		for (int index = items.size(); --index > -1; )
		{
			if (activeSet[1][index] != null)
			{
				// The builder is shared, so subSequence copies its current text before later calls
				// reuse it. Example: title g with value 9.81 becomes "g = " followed by 9.81 with
				// group separators inserted.
				items.set(index, DisplayHelper.resetAndAppend(items.get(index)).append(" = ").append(NumberFormatDialog.insertGroupSeparators(activeSet[1][index])).subSequence(0, DisplayHelper.sharedBuilder.length()));
			}
		}
	}

	public final void loadHistory(boolean accessible)
	{
		items.clear();
		if (accessible)
		{
			// The cursor stays open after this method returns; resetList closes it.
			cursor = DatabaseHolder.queryType(4);
			accessible = cursor.moveToFirst();
			if (accessible)
			{
				final ArrayList<CharSequence> items = this.items;
				do
				{
					items.add(NumberFormatDialog.insertGroupSeparators(cursor.getString(1)));
				}
				while (cursor.moveToNext());
			}
		}

		actionButton.setText(R.string.options);
		mode = 1;
		// True when accessible was false or when the query returned no rows.
		emptyList = !accessible;
		adapter.notifyDataSetInvalidated();
	}
}
