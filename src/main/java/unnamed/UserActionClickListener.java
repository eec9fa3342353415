/*
 * Handles taps in an ActionListDialog's list as a small state machine driven by the fragment's
 * selectedValue. In state 0 a tap picks a slot and reads that slot's digit from
 * MenuActions.pendingAction. A digit of 0 goes straight to the action list in state 2. Any other
 * digit shows Replace and Delete in state 1, and Change is added unless the digit is above 2.
 * Replace opens the action list, Delete resets the slot, and Change opens a TwoFieldDialog. In
 * states 2 and 3 a tap assigns action which+1.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braratro.calc.MyApp;
import com.braratro.calc.R;

public final class UserActionClickListener implements AdapterView.OnItemClickListener {
    public final ActionListDialog fragment;
    public UserActionClickListener(ActionListDialog fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onItemClick(AdapterView parent, View view, int which, long id) {
        ActionListDialog f = fragment;
        int value = f.selectedValue;
        if (value == 0) {
            f.selectedIndex = which;
            // Each slot is one character of pendingAction; for example, with "031" and which 1 the
            // digit is 3.
            value = Character.getNumericValue(MenuActions.pendingAction.charAt(which));
            CharSequence[] cs;
            if (value == 0) {
                f.selectedValue = 2;
                cs = f.getResources().getTextArray(R.array.user_action);
            } else {
                f.selectedValue = 1;
                cs = value > 2 ? new CharSequence[] {f.getString(R.string.replace), f.getString(R.string.delete)}
                        : new CharSequence[] {f.getString(R.string.replace), f.getString(R.string.delete),
                        f.getString(R.string.change)};
            }
            f.items = cs;
            ListView l = f.listView;
            // Hides the selector highlight, then swaps the list contents and scrolls back to the
            // top.
            l.getSelector().setVisible(false, false);
            f.adapter.clear();
            f.adapter.addAll(f.items);
            l.setSelection(0);
        } else if (value == 1) {
            int currentAction = Character.getNumericValue(MenuActions.pendingAction.charAt(f.selectedIndex));
            if (which == 0) {
                // "Replace" was selected
                f.selectedValue = currentAction < 3 ? 2 : 3;
                f.items = f.getResources().getTextArray(R.array.user_action);
                ListView l = f.listView;
                l.getSelector().setVisible(false, false);
                f.adapter.clear();
                f.adapter.addAll(f.items);
                l.setSelection(0);
            } else if (which == 1) {
                // "Delete" was selected
                if (currentAction < 3) {
                    MyApp.startPrefs.edit().remove("user_action" + f.selectedIndex).apply();
                }
                ActionListDialog.setUserAction(f.selectedIndex, 0);
                f.dismissInternal(false, false, false);
            } else if (which == 2) {
                // "Change" was selected
                new ActionListDialog.TwoFieldDialog(f.selectedIndex, currentAction).show(f.getParentFragmentManager(), "0");
                f.dismissInternal(false, false, false);
            }
        } else if (value == 2 || value == 3) {
            if (value == 2) {
                // The old stored preference is dropped and the slot reset before the new choice is
                // applied.
                MyApp.startPrefs.edit().remove("user_action" + f.selectedIndex).apply();
                ActionListDialog.setUserAction(f.selectedIndex, 0);
            }
            value = f.selectedIndex;
            // Options 0 and 1 open a TwoFieldDialog with action 1 or 2. Later options are stored
            // directly, so which 3 sets action 4.
            if (which < 2) {
                new ActionListDialog.TwoFieldDialog(value, which + 1).show(f.getParentFragmentManager(), "0");
            } else {
                ActionListDialog.setUserAction(value, which + 1);
            }
            f.dismissInternal(false, false, false);
        }
    }
}
