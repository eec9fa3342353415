/*
 * Shows a list of function names in pages 0 to 10. The current page is kept in the static sPage,
 * so it survives across dialog instances. loadFunctionNames builds each page: page 0 splits a
 * stored string on newlines, page 1 gathers record titles from the database, page 2 reads the
 * "pick" table, and the other pages use fixed arrays. Pages 1 and 2 can be null when they have no
 * rows, and the page buttons step past those pages. btn1 and btn3 move backward and forward,
 * wrapping between 0 and 10. btn2 closes the dialog and, on page 0, opens ChangeFunctionsDialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.braratro.calc.DialogRootLayout;
import com.braratro.calc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class FunctionListDialog extends DialogFragmentBase implements View.OnClickListener {

    /**
     * Holds values 0 to 10 and is shared by all instances, so a reopened dialog starts on the last
     * page shown.
     */
    public static int sPage;
    public ArrayList<String> items;
    public TextResultListener listener;
    public String[] currentFunctions;
    public ListView listView;
    public ArrayAdapter<String> adapter;
    public Button toggleButton;

    /**
     * Returns null only for page 1 or page 2 when no rows are found; every other page yields an
     * array.
     */
    public static String[] loadFunctionNames(int page) {
        String[] functions = null;
        switch (page) {
            case 0:
                functions = StringStore.get("functions_list").split("\n");
                break;
            case 1:
                int values = 0;
                // The array grows by each cursor's row count, and values keeps the running write
                // index. For example, a first cursor with 2 rows gives length 2 and fills slots 0
                // and 1; a second cursor with 3 rows grows it to 5 and fills slots 2 to 4.
                for (final long id : DatabaseHolder.listIds(2)) {
                    Cursor cursor = DatabaseHolder.queryById(id, new String[] { "title" });
                    if (cursor.moveToFirst()) {
                        if (functions == null) {
                            functions = new String[cursor.getCount()];
                        } else {
                            functions = Arrays.copyOf(functions, functions.length + cursor.getCount());
                        }
                        do {
                            functions[values++] = cursor.getString(0);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
                break;
            case 2:
                // This overwrites the first element of the shared static columns array in place;
                // it does not work on a copy.
                String[] columns = DatabaseHolder.columns;
                columns[0] = "epitome";
                Cursor cursor = DatabaseHolder.db.query("pick", columns, "epitome" + " IS NOT NULL", null, null, null, "position");
                if (cursor.moveToFirst()) {
                    functions = new String[cursor.getCount()];
                    int count = 0;
                    do {
                        functions[count++] = cursor.getString(0);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                break;
            case 3:
                // Empty strings are kept, so they show as rows in the list.
                functions = new String[] { "degrees", "sin", "cos", "tan", "", "asin", "acos", "atan", "actg", "sinh", "cosh", "asinh", "acosh", "atanh", "", "", "hypot" };
                break;
            case 4:
                functions = new String[] { "log", "", "", "exp", "int", "abs", "round", "", "pay", "ceil", "floor" };
                break;
            case 5:
                functions = new String[] { "fraction", "order", "ABS", "merge", "set", "slice", "" };
                break;
            case 6:
                functions = new String[] { "count", "ADDER", "adder", "", "copySign", "print", "mantissa", "precision", "scale", "drop", "digits", "color", "pause" };
                break;
            case 7:
                functions = new String[] { "sensor", "acceleration", "gravity", "orientation", "gyroscope", "light", "pressure", "humidity" };
                break;
            case 8:
                functions = new String[] { "", "", "copy", "random", "logic", "", "", "pow", "exponent", "lgamma", "" };
                break;
            case 9:
                functions = new String[] { "", "period", "DATE", "time", "HH", "duration", "calendar", "date_time" };
                break;
            // Covers page 10 and any other value of page.
            default:
                functions = new String[] { "change", "difference", "avg", "g_mean", "t_mean", "median", "", "", "sum", "", "", "", "", "max", "min", "maxID", "minID" };
                break;
        }
        return functions;
    }

    @Override
    public final void onAttach(Context activity) {
        // The host activity must implement TextResultListener, or this cast throws
        // ClassCastException.
        listener = (TextResultListener) requireActivity();
        super.onAttach(activity);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getContext(), ColorSchemeDialog.alertDialogStyle);
        // When the saved page is empty, the dialog steps back at most twice. Only pages 1 and 2
        // can be null, so this ends on page 0 at the latest. For example, sPage 2 with no picks
        // and no records goes 2, then 1, then 0.
        if ((currentFunctions = loadFunctionNames(sPage)) == null && (currentFunctions = loadFunctionNames(--sPage)) == null) {
            currentFunctions = loadFunctionNames(--sPage);
        }
        items = new ArrayList<>(currentFunctions.length);
        java.util.Collections.addAll(items, currentFunctions);
        // The adapter is backed by items, which onClick refills in place, so this single adapter
        // serves every page.
        adapter = new ArrayAdapter<>(getContext(), R.layout.single_row_item, items);
        dialog.setContentView(R.layout.functions_list);
        DialogRootLayout.applyDialogAnimation(dialog.getWindow());
        listView = dialog.findViewById(android.R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this, 1, dialog));
        listView.setOnItemLongClickListener(new ItemLongClickListener(5, this));
        toggleButton = dialog.findViewById(R.id.btn2);
        // On page 0 this button opens the change dialog, so it is labelled change; on other pages
        // it only closes the dialog, so it is labelled cancel.
        toggleButton.setText(sPage == 0 ? R.string.change : android.R.string.cancel);
        toggleButton.setOnClickListener(this);
        Button left = dialog.findViewById(R.id.btn1);
        left.setText(CalcUtils.pageButtonLabel(0));
        left.setOnClickListener(this);
        Button right = dialog.findViewById(R.id.btn3);
        right.setText(CalcUtils.pageButtonLabel(1));
        right.setOnClickListener(this);
        return dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1:
                // Going back from page 0 wraps to page 10.
                if (sPage == 0) {
                    sPage = 10;
                    toggleButton.setText(android.R.string.cancel);
                } else {
                    --sPage;
                    if (sPage == 0) {
                        toggleButton.setText(R.string.change);
                    }
                }
                // Empty pages are skipped by stepping back further, at most twice. For example,
                // moving from 3 to 2 with both 2 and 1 empty lands on 0, where the change label is
                // restored.
                if ((currentFunctions = loadFunctionNames(sPage)) == null) {
                    if ((currentFunctions = loadFunctionNames(--sPage)) == null) {
                        currentFunctions = loadFunctionNames(--sPage);
                    }
                    if (sPage == 0) {
                        toggleButton.setText(R.string.change);
                    }
                }
                break;
            case R.id.btn3:
                // Going forward from page 10 wraps to page 0.
                if (sPage == 10) {
                    sPage = 0;
                    toggleButton.setText(R.string.change);
                } else {
                    ++sPage;
                    // leaving the first page
                    if (sPage == 1) {
                        toggleButton.setText(android.R.string.cancel);
                    }
                }
                // Empty pages are skipped forward. For example, moving from 0 to 1 with 1 and 2
                // empty lands on 3, which is a fixed page, so the skip never reaches page 0 and
                // the cancel label stays.
                if ((currentFunctions = loadFunctionNames(sPage)) == null) {
                    if ((currentFunctions = loadFunctionNames(++sPage)) == null) {
                        currentFunctions = loadFunctionNames(++sPage);
                    }
                }
                break;
            case R.id.btn2:
                // Returns early, so the list below is not refilled for a dialog that is closing.
                dismissInternal(false, false, false);
                if (sPage == 0) {
                    new ChangeFunctionsDialog().show(getParentFragmentManager(), getTag());
                }
                return;
        }
        // items is refilled and the adapter notified so the existing ListView shows the new page,
        // and the view scrolls back to the top if it was scrolled.
        items.clear();
        java.util.Collections.addAll(items, currentFunctions);
        adapter.notifyDataSetChanged();
        if (listView.getFirstVisiblePosition() != 0) {
            listView.smoothScrollToPosition(0);
        }
    }
}
