/*
 * Applies the pick dialog's currently selected row when clicked, and ignores the click while no
 * row is selected.
 */
package com.braratro.calc;

import android.view.View;

public final class CurrentItemClickListener implements View.OnClickListener {
   public final UnitConverter.ConverterPickDialog owner;

   public CurrentItemClickListener(UnitConverter.ConverterPickDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      UnitConverter.ConverterPickDialog owner = this.owner;
      int selected = owner.selectedRow;
      // selectedRow is -1 when nothing is selected, so pickConverter is skipped for negative
      // values.
      if (selected >= 0) {
         owner.pickConverter(selected);
      }

   }
}
