package unnamed;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;

import com.braratro.calc.DropDownHistory;
import com.braratro.calc.History;

/**
 * List item clicks; kind picks the list, target is its owner and extra what the case needs besides.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
	public final int kind;
	public final Object target;
	public final Object extra;

	public ItemClickListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
		this.extra = null;
	}

	public ItemClickListener(Object target, int kind, Object extra) {
		this.kind = kind;
		this.target = target;
		this.extra = extra;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (kind) {
		case 1: {
			// A FunctionListDialog row: the function goes into Calc with the cursor between its
			// brackets ('?' marks the cursor), and becomes the last function used.
			final FunctionListDialog functions = (FunctionListDialog) target;
			final String name = functions.items.get(position);
			if (name.isEmpty()) return;
			functions.listener.onTextResult(name, 7);
			functions.listener.onTextResult(name.indexOf('(') == -1 ? name + "(?)" : name, 18);
			((android.app.Dialog) extra).dismiss();
			return;
		}
		case 5: {
			// A ConstantsDialog row: its name goes into Calc, or its value while values are shown.
			final ConstantsDialog constants = (ConstantsDialog) target;
			if (constants.mode != 0 || constants.activeSet == null) return;
			final String value = constants.activeSet[1][position];
			constants.host.onTextResult(constants.selecting && value != null ? value : constants.activeSet[0][position], 8);
			constants.dismissInternal(false, false, false);
			return;
		}
		case 7: {
			// A drop-down history row: its result goes into Calc.
			final DropDownHistory panel = (DropDownHistory) target;
			panel.panelListener.onRowPicked(panel, position, 2);
			return;
		}
		case 8: {
			// A History row. In selection mode the list has toggled its check: an unchecked row's
			// key is dropped so size() counts checked rows only. Otherwise the row's expression goes
			// back to the caller.
			final History history = (History) target;
			if (history.inSelectionMode) {
				final SparseBooleanArray checked = history.checkedPositions;
				if (!checked.get(position)) checked.delete(position);
				if (checked.size() == 0) history.exitSelectionMode();
				else history.updateTitle();
				return;
			}
			history.selectedPosition = position;
			history.returnResult(0);
			return;
		}
		case 10: {
			// A DenominatorDialog row: the first row (a dash) lets the fraction find its own
			// denominator, any other fixes it.
			final DenominatorDialog denominators = (DenominatorDialog) target;
			int denominator = 0;
			if (position > 0) {
				try {
					denominator = Integer.parseInt(denominators.items.get(position).toString().trim());
				} catch (NumberFormatException e) {
					return;
				}
			}
			com.braratro.calc.MyApp.preferences.edit().putInt("denominator", denominator).commit();
			if (SortUtil.fractionSettings != null) SortUtil.fractionSettings.denominator = denominator;
			if (com.braratro.calc.Calc.calcHost != null) com.braratro.calc.Calc.calcHost.refresh(4);
			denominators.dismissInternal(false, false, false);
			return;
		}
		}
	}
}
