/*
 * Closes the owning converter pick dialog whenever its view is clicked, without reading the
 * clicked view.
 */
package com.braratro.calc;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
   public final UnitConverter.ConverterPickDialog owner;

   public ActionClickListener(UnitConverter.ConverterPickDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      this.owner.dismiss();
   }
}
