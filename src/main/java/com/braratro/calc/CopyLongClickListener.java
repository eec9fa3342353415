/*
 * Copies a progress item's current text to the clipboard on a long press and confirms it with a
 * toast.
 */
package com.braratro.calc;

import android.view.View;

import unnamed.CalcUtils;
import unnamed.Messages;

public final class CopyLongClickListener implements View.OnLongClickListener {
   public final Performer.ProgressItem item;

   public CopyLongClickListener(Performer.ProgressItem item) {
      this.item = item;
   }

   @Override
   public final boolean onLongClick(View view) {
      CalcUtils.setClipboardText(this.item.progressText);
      Messages.toast(R.string.copied);
      // Returning true marks the long press as consumed, so no ordinary click follows it.
      return true;
   }
}
