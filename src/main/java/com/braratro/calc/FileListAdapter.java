/*
 * Adapts a FileSelector's parallel arrays of file names and millisecond timestamps into list rows.
 * Each row shows the name as its title and the formatted timestamp as its subtitle. Row views are
 * recycled and must be FileSelector.ListItemLayout instances.
 */
package com.braratro.calc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FileListAdapter extends BaseAdapter {
    public final FileSelector selector;
    public final LayoutInflater inflater;
    /**
     * The pattern gives a two-digit day, an abbreviated month name, a four-digit year and 24-hour
     * time, with month names taken from the default locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.getDefault());

    public FileListAdapter(FileSelector selector, Context context) {
        this.selector = selector;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The view is inflated without a parent, and the cast below requires the layout's root
            // to be a FileSelector.ListItemLayout.
            convertView = this.inflater.inflate(R.layout.file_selector_item, (ViewGroup) null);
        }

        FileSelector.ListItemLayout layout = (FileSelector.ListItemLayout) convertView;
        TextView titleView = layout.titleView;
        FileSelector selector = this.selector;
        // fileNames and fileTimes are read at the same index, so both arrays must have at least
        // getCount() entries.
        titleView.setText(selector.fileNames[position]);
        layout.subtitleView.setText(this.dateFormat.format(new Date(selector.fileTimes[position])));
        return convertView;
    }

    @Override
    public final int getCount() {
        // The row count follows fileNames alone.
        return this.selector.fileNames.length;
    }

    @Override
    public final Object getItem(int position) {
        // No item object is exposed, so callers work with the position or id.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }
}
