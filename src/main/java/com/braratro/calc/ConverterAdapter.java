/*
 * Fills a RecyclerView from the pick dialog's cursor, showing one checkable text row per cursor
 * row. A full bind reads the name from column 1 and checks the row only when it matches
 * fragment.selectedRow. A payload bind flips just the check mark, so selection changes do not
 * rebind the text.
 */
package com.braratro.calc;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import java.util.List;

import unnamed.ConverterListAdapterBase;
import unnamed.RecyclerHolderBase;

public final class ConverterAdapter extends ConverterListAdapterBase {
	public final LayoutInflater inflater;
	public final UnitConverter.ConverterPickDialog fragment;

	public ConverterAdapter(UnitConverter.ConverterPickDialog fragment) {
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(fragment.context);
	}

	@Override
	public final int getItemCount() {
		// The row count is read from the cursor on every call. After the dialog swaps or requeries
		// its cursor, the adapter must be notified so RecyclerView asks again.
		return this.fragment.cursor.getCount();
	}

	@Override
	public final void onBindViewHolder(RecyclerHolderBase vh, int position) {
		ConverterHolder holder = (ConverterHolder) vh;
		UnitConverter.ConverterPickDialog fragment = this.fragment;
		Cursor cursor = fragment.cursor;

		// The shared cursor must be moved before each read, because other binds leave it at a
		// different row.
		cursor.moveToPosition(position);
		String name = cursor.getString(1);
		CheckedTextView label = holder.label;
		label.setText(name);
		int state = position == fragment.selectedRow ? 1 : 0;
		label.setChecked(state == 1);
	}

	@Override
	public final void onBindViewHolder(RecyclerHolderBase vh, int index, List payload) {
		ConverterHolder holder = (ConverterHolder) vh;
		CheckedTextView label = holder.label;
		// An empty payload means a full rebind was requested, so it falls back to reading the
		// cursor.
		if (payload.isEmpty()) {
			onBindViewHolder(holder, index);
			return;
		}

		for (Object raw : payload) {
			if (raw instanceof String) {
				String mark = (String) raw;
				// A "0" payload unchecks and a "1" payload checks. Any other string, such as "3",
				// and any non-string payload leave the row unchanged.
				if (!mark.equals("0")) {
					if (mark.equals("1")) {
						label.setChecked(true);
					}
				} else {
					label.setChecked(false);
				}
			}
		}
	}

	@Override
	public final RecyclerHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
		CheckedTextView view = (CheckedTextView) this.inflater.inflate(R.layout.recycling_item, parent, false);
		RecyclerHolderBase holder = new ConverterHolder(view);
		((ConverterHolder) holder).label = view;
		return holder;
	}
}
