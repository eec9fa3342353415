/*
 * Edits the text stored for the cell at cellIndex inside an Archive host. onAttach binds the host,
 * and onViewCreated reads the index, label and saved text from the arguments and restores any
 * draft, cursor and keyboard state. validateInput compares the typed text with savedText and is
 * shared by state saving and the record command. saveRecord persists currentText and makes it the
 * new savedText. Context menus are filled from command numbers, and handleMenuItem dispatches the
 * chosen commands.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.braratro.calc.AppSettings;
import com.braratro.calc.Archive;
import com.braratro.calc.Calc;
import com.braratro.calc.First;
import com.braratro.calc.History;
import com.braratro.calc.Input;
import com.braratro.calc.MemoryCells;
import com.braratro.calc.R;

import java.util.HashMap;

public class CellEditFragment extends Fragment
{
	public String currentText;
	
	public String savedText;
	
	public String label;
	
	public int cellIndex;
	
	public Button button;
	
	public Input input;
	
	public Archive activity;
	
	public TextView namesView;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.con_var, container, false);
	}
	
	@Override
	public final void onAttach(Context context)
	{
		super.onAttach(context);
		// The host must be an Archive; any other activity makes this cast throw
		// ClassCastException.
		activity = (Archive) context;
		activity.actionHandler = new ArchiveListener(this, activity);
	}
	
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState)
	{
		view.setBackgroundColor(ColorSchemeDialog.colorState.backgroundColor);
		input = view.findViewById(R.id.input);
		namesView = view.findViewById(R.id.con_var_names);
		button = view.findViewById(R.id.btn);
		var bundle = requireArguments();
		cellIndex = bundle.getInt("0");
		bundle.getInt("1");
		label = bundle.getString("2");
		savedText = bundle.getString("content");
		// A fresh view starts from savedText; a recreated one restores the draft under "4",
		// falling back to savedText, plus cursor position and keyboard visibility.
		if (savedInstanceState == null)
		{
			currentText = savedText;
		}
		else
		{
			currentText = savedInstanceState.getString("4", savedText);
			input.setPost(savedInstanceState.getInt("5"));
			input.pendingScroll = savedInstanceState.getBoolean("6");
		}
		namesView.setText(label);
		Input.resetState(input);
		input.replaceText(currentText);
		input.setOnCreateContextMenuListener(this);
		// Text that fails isParsableDouble opens the keyboard straight away.
		if (!CalcUtils.isParsableDouble(currentText))
		{
			First.toggleKeyboard(input, true);
		}
		input.setOnEditorActionListener(new ActionListener(2, this));
		button.setOnClickListener(new ClickDispatcher2(15, this));
		var activity = requireActivity();
		var key = new ViewKey(0, this);
		var owner = getViewLifecycleOwner();
		// The menu stays while the view lives; an earlier binding of the key is replaced
		activity.addMenuProvider(key, owner);
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		// Writing savedText back into the arguments makes a recreated fragment read the latest
		// saved value, not the one it was created with.
		requireArguments().putString("content", savedText);
		outState.putInt("5", input.getSelectionEnd());
		outState.putBoolean("6", First.isKeyboardVisible());
		// validateInput may overwrite currentText; the draft is skipped when it equals savedText,
		// since restoring then falls back to savedText anyway.
		if (validateInput() != 0b10)
		{
			outState.putString("4", currentText);
		}
	}
	
	/**
	 * Returns 0 for empty input, 0b10 when the typed text equals savedText, 0b1 when it parses as
	 * a double, and otherwise -0b1 after showing an error. For saved "12": typing "12" gives 0b10,
	 * "12.5" gives 0b1 and sets currentText to "12.5", "abc" gives -0b1.
	 */
	public final int validateInput()
	{
		if (input.length() > 0)
		{
			var input = this.input;
			// With autoScroll set, the text passes through stripGroupSeparators before both the
			// comparison and the parse.
			var str = input.autoScroll ? NumberFormatDialog.stripGroupSeparators(input.editable) : input.editable;
			if (savedText.contentEquals(str))
			{
				return 0b10;
			}
			if (CalcUtils.isParsableDouble(currentText = str.toString()))
			{
				return 0b1;
			}
			Display.show(null, R.string.error);
			return -0b1;
		}
		return 0;
	}
	
	public final void populateContextMenu(int id, Menu menu)
	{
		var router = new CommandMenu(menu);
		switch (id)
		{
			case 0b1 ->
			{
				router.addOptionsMenu(12);
				router.addOptionsMenu(13);
				router.addEditMenu(39);
				router.addEditMenu(17);
			}
			case R.id.input ->
			{
				router.addOptionsMenu(40);
				router.addOptionsMenu(2);
				router.addEditMenu(43);
				router.addEditMenu(38);
			}
		}
	}
	
	public final void handleMenuItem(MenuItem item)
	{
		// The item id indexes ListUtil.idArray(58), and toCommand turns that entry into the
		// command number the cases match.
		var itemId = ListUtil.toCommand(ListUtil.idArray(58)[item.getItemId()]);
		switch (itemId)
		{
			case 0b1 ->
			{
				new MemoryCells(8).show(getFragmentManager(), "memory");
			}
			case 39 ->
			{
				var displayText = NumberFormatDialog.sanitizeDisplay();
				if (CalcUtils.isParsableDouble(displayText))
				{
					input.insertText(displayText, true);
				}
			}
			case 42 ->
			{
				new ConstantsDialog().show(getFragmentManager(), "5");
			}
			case 37 ->
			{
				First.toggleKeyboard(input, false);
				activity.launcher.launch(new Intent(getContext(), Calc.class).putExtra("5", true).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
			}
			case 12 ->
			{
				startActivity(new Intent(getContext(), AppSettings.class));
			}
			case 38 ->
			{
				CalcUtils.setClipboardText(currentText);
			}
			case 0b1011 ->
			{
				activity.launcher.launch(new Intent(getContext(), History.class).putExtra("5", 2).putExtra("1", cellIndex));
			}
			case 0b010000 -> {
				// Only a changed, parsable value is recorded; empty, unchanged or invalid input
				// records nothing.
				if (validateInput() == 0b1)
				{
					DatabaseHolder.insert(new String[]{"assistant", currentText, Integer.toString(cellIndex), currentText});
					Display.show(null, R.string.recorded);
				}
			}
		}
	}
	
	/**
	 * Persists currentText without validating it, sets Archive.pendingAction, then adopts it as
	 * savedText so validateInput on the same text returns 0b10.
	 */
	public final void saveRecord()
	{
		var value = currentText;
		var index = cellIndex;
		DatabaseHolder.putRecord(0, index, value);
		Display.show(null, R.string.saved);
		Archive.pendingAction = 0b1;
		savedText = currentText;
	}
	
	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		populateContextMenu(v.getId(), menu);
	}
}
