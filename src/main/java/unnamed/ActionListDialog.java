/*
 * Lets the user view and change the action bound to each of fifteen calculator keys. Bindings live
 * in MenuActions.pendingAction as one code character per key. setUserAction rewrites one character
 * and commits the string to the "user_action" preference. The list dialog labels each key with its
 * bound action: codes above 2 resolve to menu titles, and codes 1 and 2 resolve to user titles
 * stored under "user_action" plus the key index. TwoFieldDialog edits a two-field entry loaded
 * through MenuActions.loadUserAction, and both dialogs save their fields to the instance Bundle
 * and read them back after recreation.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.braratro.calc.DialogRootLayout;
import com.braratro.calc.MyApp;
import com.braratro.calc.R;
import androidx.appcompat.app.AlertDialog;

public class ActionListDialog extends DialogFragmentBase {
    public ListView listView;
    public ArrayAdapter adapter;
    public Dialog dialog;

    public CharSequence[] items;
    public int selectedValue, selectedIndex;

    /**
     * Encodes event as one character: 0-9 become '0'-'9', 10 becomes 'a' and 11 becomes 'b'. For
     * example, index 3 with event 10 turns the fourth character into 'a'. An event outside 0-11 or
     * an index past the string's end throws before anything is stored, and commit writes the
     * preference synchronously.
     */
    public static void setUserAction(int index, int event) {
        char[] values = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b'};
        StringBuilder ua = CalcUtils.resetAndAppend(MenuActions.pendingAction);
        ua.setCharAt(index, values[event]);
        MyApp.startPrefs.edit().putString("user_action", MenuActions.pendingAction = ua.toString()).commit();
        // The loaded flag is dropped after every change to the binding string.
        if (MenuActions.isLoaded) MenuActions.isLoaded = false;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The keys "0", "2" and "3" must stay in step with the reads in onCreateDialog.
        outState.putCharSequenceArray("0", items);
        outState.putInt("2", selectedValue);
        outState.putInt("3", selectedIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Labels are built only on first creation; after recreation the saved labels and selection
        // are reused as they were.
        if (savedInstanceState == null) {
            Context context = requireContext();
            CharSequence[] items = {
                    "0",
                    "1",
                    "2",
                    "3",
                    "4",
                    "5",
                    "6",
                    "7",
                    "8",
                    "9",
                    "%",
                    "√",
                    "^",
                    "\\",
                    "!"
            };
            StringBuilder sb = CalcUtils.clearBuilder();
            for (int i = 0; i < items.length; i++) {
                // getNumericValue reads 'a' and 'b' as 10 and 11, matching setUserAction, and
                // pendingAction must hold at least fifteen characters. Code 0 leaves the bare key
                // label.
                int a = Character.getNumericValue(MenuActions.pendingAction.charAt(i));
                if (a != 0) {
                    sb.append(items[i]).append(" - ");
                    // For example, key 7 with code 5 reads "7 - " plus that menu title. Codes 1
                    // and 2 show the part before the first '|' of the saved entry, so the stored
                    // text must contain '|'. A missing entry leaves just "7 - ".
                    if (a > 2) {
                        sb.append(context.getText(MenuActions.menuTitleRes(a)));
                    } else {
                        String s = MyApp.startPrefs.getString("user_action"+i, null);
                        if (s != null)
                            sb.append(s, 0, s.indexOf('|'));
                    }
                    // subSequence yields a separate String, so clearing the builder afterwards
                    // does not alter the stored label.
                    items[i] = sb.subSequence(0, sb.length());
                    sb.setLength(0);
                }
            }
            this.items = items;
        } else {
            items = savedInstanceState.getCharSequenceArray("0");
            selectedValue = savedInstanceState.getInt("2");
            selectedIndex = savedInstanceState.getInt("3");
        }

        dialog = new Dialog(requireContext(), ColorSchemeDialog.alertDialogStyle);

        dialog.setContentView(R.layout.generic_layuot);
        DialogRootLayout.applyDialogAnimation(dialog.getWindow());

        // The adapter is refilled from items on every creation, so list order always matches key
        // order.
        adapter = new ArrayAdapter<CharSequence>(requireContext(), android.R.layout.simple_list_item_1);
        adapter.addAll(items);

        listView = (ListView) dialog.findViewById(android.R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new UserActionClickListener(this));

        dialog.findViewById(R.id.btn).setOnClickListener(new ClickDispatcher2(27, this));

        return dialog;
    }

    /**
     * first picks which entry MenuActions.loadUserAction reads, while second is only carried
     * through the saved state here. The empty constructor lets the framework recreate the
     * fragment, after which both values come from the Bundle.
     */
    public static class TwoFieldDialog extends DialogFragmentBase {
        public int first, second;

        public TwoFieldDialog() {}

        public TwoFieldDialog(int first, int second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public final void onSaveInstanceState(Bundle outState) {
            outState.putInt("0", first);
            outState.putInt("1", second);
            super.onSaveInstanceState(outState);
        }

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                first = savedInstanceState.getInt("0");
                second = savedInstanceState.getInt("1");
            }
            CharSequence[] temp = MenuActions.loadUserAction(first);
            DataHolder d = DisplayHelper.createCancelDialog(requireContext());
            // The real OK listener is attached to the button after show, which replaces the
            // default handler, so the dialog stays open unless ActionSaveListener closes it.
            d.setPositiveButton(android.R.string.ok, null);
            d.setView(R.layout.two_input_field);

            DialogParams p = (DialogParams) d.data;
            p.cancelable = false;

            // The dialog must be shown before its views and buttons can be looked up below.
            AlertDialog dialog = MyApp.showDialog(d);

            View v = (FrameLayout) dialog.findViewById(R.id.layout1)
                    .getParent();
            final int padding = CalcUtils.dpToPx(0.07F);
            v.setPadding(padding, padding, padding, 0);

            final EditText f = (EditText) dialog.findViewById(R.id.et1), s = (EditText) dialog.findViewById(R.id.et2);
            f.setHint(R.string.enter_title);

            // Focus goes to the title field only on API levels above 27.
            if (MyApp.sdkInt > 27) f.requestFocus();

            View b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

            // Prefilling only on first creation keeps restored field text from being appended a
            // second time; a null temp leaves both fields empty.
            if (savedInstanceState == null && temp != null) {
                f.append(temp[0]);
                s.append(temp[1]);
            }

            b.setOnClickListener(new ActionSaveListener(this, f, s, temp));

            return dialog;
        }
    }
}
