/*
 * Binds memory list rows. Each row gets an "M"-prefixed label for its position, centered in the
 * label column, plus its highlight color from the cells' color array. For example, a column edge
 * at 100 and a label width of 40 give a text x of 30.
 */
package com.braratro.calc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import unnamed.LabelUtil;

public final class MemoryListAdapter extends ArrayAdapter {
   public final MemoryCells cells;

   public MemoryListAdapter(MemoryCells cells, Context context, CharSequence[] labels) {
      super(context, R.layout.memory_list_item, labels);
      this.cells = cells;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      View view = super.getView(position, convertView, parent);
      MemoryCells.MemoryListItem item = (MemoryCells.MemoryListItem) view;
      String label = item.text = LabelUtil.prefixed(position, "M");
      // Center the label within the label column
      item.textX = (item.linePoints[0] - item.paint.measureText(label)) / 2.0F;
      // The color array needs an entry for every position the list shows.
      item.highlightColor = this.cells.colors[position];
      return view;
   }
}
