/*
 * Shows labeled progress values in a grid added to a Performer's layout. labels, values and items
 * are parallel arrays that share slot indexes. addEntry fills slots in order, reuses a slot whose
 * label matches, and inflates item views lazily. flush writes every filled slot as a "label =
 * value" line to the host's output, then clears the slots and the grid. attach must run before
 * either of them.
 */
package com.braratro.calc;

import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.CalcUtils;
import unnamed.ColorSchemeDialog;

public final class ProgressPanel {
   public CharSequence[] values;
   public String[] labels;
   public Performer host;
   public Performer.ProgressItem[] items;
   public GridLayout grid;

   public final void attach(Performer host) {
      this.host = host;
      int orientation = host.getResources().getConfiguration().orientation;
      this.grid = new GridLayout(host.requireContext());
      // The orientation constant doubles as the column count. Portrait (1) gives one column of
      // four rows, and landscape (2) gives two columns of two rows.
      this.grid.setColumnCount(orientation);
      GridLayout grid = this.grid;
      int rows;
      if (orientation == Configuration.ORIENTATION_PORTRAIT) {
         rows = 4;
      } else {
         rows = 2;
      }

      grid.setRowCount(rows);
      ((LinearLayout) host.requireView().findViewById(R.id.performer)).addView(this.grid);
   }

   public final void flush() {
      CharSequence[] values = this.values;
      String[] labels = this.labels;
      // Slots fill from 0 without gaps, so an empty slot 0 means there is nothing to flush.
      if (labels[0] != null) {
         this.grid.removeAllViews();
         StringBuilder builder = CalcUtils.clearBuilder();
         int length = labels.length;
         int index = 0;

         for(int i = 0; i < length; ++i) {
            String label = labels[i];
            // The first null label marks the end of the filled slots.
            if (label == null) {
               break;
            }

            builder.append(label);
            builder.append(" = ");
            builder.append(values[index]);
            builder.append('\n');
            // Clearing each slot lets addEntry start again from slot 0.
            labels[index] = null;
            values[index] = null;
            ++index;
         }

         this.host.output.append(builder);
      }

   }

   public final void addEntry(String label, CharSequence value) {
      Performer.ProgressItem[] items = this.items;
      String[] labels = this.labels;
      int index = 0;

      // Reuse the slot with the same label; the last slot is overwritten when all are taken
      for(int length = labels.length; index < length; ++index) {
         String existing = labels[index];
         if (existing == null) {
            labels[index] = label;
            if (items[index] == null) {
               // Item views are inflated once per slot and kept across flushes, so only the first
               // use pays for inflation and coloring.
               items[index] = (Performer.ProgressItem) this.host.getLayoutInflater().inflate(R.layout.performer_progress_item, this.grid, false);
               ((GradientDrawable) items[index].getBackground()).setColor(ColorSchemeDialog.colorState.panelColor);
            }

            this.grid.addView(items[index]);
            items[index].label.setText(label);
            break;
         }

         // With the same label, only the value below is replaced.
         if (existing.equals(label)) {
            break;
         }

         // Reaching slot 3 with a new label relabels that slot instead of using a later one.
         if (index == 3) {
            TextView labelView = items[index].label;
            labels[3] = label;
            labelView.setText(label);
            break;
         }
      }

      this.values[index] = value;
      SpannableStringBuilder progressText = items[index].progressText;
      // The item's text builder is edited in place rather than replaced.
      progressText.replace(0, progressText.length(), value);
   }
}
