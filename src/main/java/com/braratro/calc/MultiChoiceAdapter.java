/*
 * RecyclerView adapter for the unit list dialog's cursor rows. Each title is shown in a
 * CheckedTextView. In single-choice mode only dialog.position is checked, and in multi-choice mode
 * the state comes from dialog.selection. The check-mark drawable is resolved from the theme for
 * the current mode. toggleMultiChoice flips the mode, resets the selection, re-resolves the
 * drawable and sends payload "3", so bound rows update in place. Payloads "0", "1" and "4" set
 * only the check state, and rows at pickerTarget or toIndex get colored titles.
 */
package com.braratro.calc;

import android.content.res.Resources.Theme;
import android.database.Cursor;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import java.util.List;

import unnamed.ColorSchemeDialog;
import unnamed.ConverterListAdapterBase;
import unnamed.RecyclerHolderBase;

public final class MultiChoiceAdapter extends ConverterListAdapterBase {
   public final UnitConverter.UnitListDialog owner;
   public final LayoutInflater inflater;
   /**
    * Drawable for the current mode, which must be re-resolved whenever multiSelect changes.
    */
   public int checkMarkResId;

   public MultiChoiceAdapter(UnitConverter.UnitListDialog owner) {
      this.owner = owner;
      this.inflater = owner.getLayoutInflater();
      this.checkMarkResId = this.resolveCheckMarkResId();
   }

   public final int resolveCheckMarkResId() {
      TypedValue value = new TypedValue();
      Theme theme = this.owner.requireContext().getTheme();
      int attr;
      if (this.owner.multiSelect) {
         attr = android.R.attr.listChoiceIndicatorMultiple;
      } else {
         attr = android.R.attr.listChoiceIndicatorSingle;
      }

      // Passing true resolves theme references, so resourceId names the final drawable.
      theme.resolveAttribute(attr, value, true);
      return value.resourceId;
   }

   @Override
   public final void onBindViewHolder(RecyclerHolderBase holder, int position) {
      CheckedViewHolder viewHolder = (CheckedViewHolder) holder;
      UnitConverter.UnitListDialog dialog = this.owner;
      // The shared cursor is moved to the row, and column 1 holds the title.
      dialog.cursor.moveToPosition(position);
      Cursor cursor = dialog.cursor;
      boolean checked = true;
      String title = cursor.getString(1);
      CharSequence text = title;
      if (position == dialog.pickerTarget || position == dialog.toIndex) {
         SpannableString spannable = new SpannableString(title);
         int color;
         // When a row is both pickerTarget and toIndex, the source color wins.
         if (position == dialog.pickerTarget) {
            color = ColorSchemeDialog.colorState.sourceColor;
         } else {
            color = dialog.highlightColor;
         }

         // The span covers the whole title.
         spannable.setSpan(new ForegroundColorSpan(color), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         text = spannable;
      }

      CheckedTextView checkBox = viewHolder.checkBox;
      checkBox.setText(text);
      // The drawable is swapped only when this holder was last set up under the other mode.
      if (viewHolder.checked != dialog.multiSelect) {
         checkBox.setCheckMarkDrawable(this.checkMarkResId);
         viewHolder.checked = dialog.multiSelect;
      }

      // Multi-choice mode reads the row's flag; single-choice mode checks only the row at
      // dialog.position.
      if (dialog.multiSelect) {
         checked = dialog.selection[position];
      } else if (position != dialog.position) {
         checked = false;
      }

      checkBox.setChecked(checked);
   }

   @Override
   public final void onBindViewHolder(RecyclerHolderBase holder, int position, List payloads) {
      CheckedViewHolder viewHolder = (CheckedViewHolder) holder;
      CheckedTextView checkBox = viewHolder.checkBox;
      // An empty payload list means a full bind of text, drawable and check state.
      if (payloads.isEmpty()) {
         this.onBindViewHolder(viewHolder, position);
         return;
      }

      // Non-String payloads and unknown keys are ignored.
      for (Object payload : payloads) {
         if (payload instanceof String) {
            String key = (String) payload;
            boolean checked = false;
            switch (key) {
            case "0":
               checkBox.setChecked(false);
               break;
            case "1":
            case "4":
               checkBox.setChecked(true);
               break;
            case "3": {
               // Selection mode changed: swap the check mark and restore the state
               checkBox.setCheckMarkDrawable(this.checkMarkResId);
               UnitConverter.UnitListDialog dialog = this.owner;
               viewHolder.checked = dialog.multiSelect;
               if (viewHolder.checked) {
                  checked = dialog.selection[position];
               } else if (position == dialog.position) {
                  checked = true;
               }

               checkBox.setChecked(checked);
               break;
            }
            default:
               break;
            }
         }
      }
   }

   @Override
   public final RecyclerHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflated against the parent for layout parameters, but not attached, as RecyclerView
      // requires.
      CheckedTextView view = (CheckedTextView) this.inflater.inflate(R.layout.raw_checked_item, parent, false);
      view.setCheckMarkDrawable(this.checkMarkResId);
      boolean multiSelect = this.owner.multiSelect;
      CheckedViewHolder viewHolder = new CheckedViewHolder(view);
      viewHolder.checkBox = view;
      // Records which mode the drawable was set for, so onBindViewHolder can tell when to swap it.
      viewHolder.checked = multiSelect;
      return viewHolder;
   }

   @Override
   public final void onViewRecycled(RecyclerHolderBase holder) {
      CheckedViewHolder viewHolder = (CheckedViewHolder) holder;
   }

   @Override
   public final int getItemCount() {
      // The row count is the dialog cursor's current count.
      return this.owner.cursor.getCount();
   }

   public final void toggleMultiChoice() {
      UnitConverter.UnitListDialog dialog = this.owner;
      boolean wasMultiSelect = dialog.multiSelect;
      dialog.multiSelect = !wasMultiSelect;
      // Entering multi-choice starts with an all-false selection sized to the current row count,
      // and leaving drops the selection.
      if (!wasMultiSelect) {
         dialog.selection = new boolean[this.getItemCount()];
      } else {
         dialog.selection = null;
      }

      this.checkMarkResId = this.resolveCheckMarkResId();
      // Payload "3" makes every row swap its drawable and restore its check state without a full
      // rebind.
      dialog.adapter.notifyItemRangeChanged(0, this.getItemCount(), "3");
   }
}
