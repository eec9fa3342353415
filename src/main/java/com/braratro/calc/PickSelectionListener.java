/*
 * Handles drops and clicks in the converter pick list. A drop reorders the selected row in the
 * "pick" table, reloads the list and moves the selection with it. A click left of the check mark
 * applies that converter. A click on the check mark moves the selection using payloads "0" and
 * "1".
 */
package com.braratro.calc;

import android.view.View;
import android.widget.CheckedTextView;

import unnamed.ConverterListAdapterBase;
import unnamed.ConverterSelectCallback;
import unnamed.UnitDbUtils;

public final class PickSelectionListener implements ConverterSelectCallback {
   public final UnitConverter.ConverterPickDialog pickList;

   public PickSelectionListener(UnitConverter.ConverterPickDialog pickList) {
      this.pickList = pickList;
   }

   @Override
   public final void onDrop(int position) {
      UnitConverter.ConverterPickDialog dialog = this.pickList;
      int selected = dialog.selectedRow;
      // Nothing happens without a selection, for a drop onto the row's own place, or when
      // reorderPositions returns false.
      if (selected != -1 && selected != position && UnitDbUtils.reorderPositions("pick", dialog.cursor, selected, position)) {
         dialog.reloadPicks();
         ConverterListAdapterBase adapter = dialog.adapter;
         int previous = dialog.selectedRow;
         dialog.selectedRow = position;
         adapter.notifyItemMoved(previous, position);
      }

   }

   @Override
   public final void onItemClick(View view, int position, int x) {
      CheckedTextView textView = (CheckedTextView) view;
      // The check mark starts at the width minus the total right padding and the drawable padding.
      // For example, width 500, right padding 80 and drawable padding 10 give 410.
      int checkMarkStart = textView.getWidth() - textView.getTotalPaddingRight() - textView.getCompoundDrawablePadding();
      UnitConverter.ConverterPickDialog dialog = this.pickList;
      if (x < checkMarkStart) {
         dialog.pickConverter(position);
         return;
      }

      int selected = dialog.selectedRow;
      if (position != selected) {
         // The old row is unchecked with "0" and the new one checked with "1", as partial binds.
         dialog.adapter.notifyItemChanged(selected, "0");
         ConverterListAdapterBase adapter = dialog.adapter;
         dialog.selectedRow = position;
         adapter.notifyItemChanged(position, "1");
      }

   }
}
