/*
 * List adapter for a multi-choice dialog that fills rows from the given items using the standard
 * text1 view. As each row is built, it ticks that row in the ListView when the dialog parameters
 * mark it checked; nothing here unchecks a row.
 */
package unnamed;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import android.widget.ListView;

public final class CheckedListAdapter extends ArrayAdapter<CharSequence> {
    public final DialogParams params;
    public final ListView listView;

    public CheckedListAdapter(DialogParams params, ContextThemeWrapper wrapper, int textViewResourceId, CharSequence[] items, ListView listView) {
        super(wrapper, textViewResourceId, android.R.id.text1, items);
        this.params = params;
        this.listView = listView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        boolean[] checkedItems = this.params.checkedItems;
        // A null checkedItems means no preselection; otherwise position must lie within the array.
        if (checkedItems != null && checkedItems[position]) {
            this.listView.setItemChecked(position, true);
        }
        return convertView;
    }
}
