/*
 * Menu dialog that acts on the memory cell at MemoryCells.currentCell. Each selected menu item's
 * id picks an entry of ListUtil.actions(58), and ListUtil.indexOf turns that entry into the action
 * code the switch tests. The actions clear, store, zero, paste, swap with backup, apply
 * arithmetic, record, annotate, inspect or copy the cell. Most value changes write through
 * MemoryStore, mirror the value into Calc with updateMemoryCell, and then recolor the row through
 * cells.updateCell.
 */
package com.braratro.calc;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDialog;
import unnamed.CalcUtils;
import unnamed.ColorSchemeDialog;
import unnamed.DatabaseHolder;
import unnamed.InputDialog;
import unnamed.ListUtil;
import unnamed.MemoryDialog;
import unnamed.MemoryStore;
import unnamed.Messages;
import unnamed.NumberFormatDialog;
import unnamed.InfoDialog;

public final class MemoryContextMenu extends AppCompatDialog {
   public final MemoryCells cells;

   public MemoryContextMenu(MemoryCells cells, Context context, int themeResId) {
      super(context, themeResId);
      this.cells = cells;
   }

   @Override
   public final boolean onMenuItemSelected(int featureId, MenuItem item) {
      MemoryCells cells = this.cells;
      ListView listView = cells.listView;
      // ListView children cover only the visible rows, so the row is found by offsetting from the
      // first visible position. For example, cell 7 with first visible position 5 is child 2.
      cells.listItem = (MemoryCells.MemoryListItem) listView.getChildAt(MemoryCells.currentCell - listView.getFirstVisiblePosition());
      switch(ListUtil.indexOf(ListUtil.actions(58)[item.getItemId()])) {
      case 14:
         MemoryCells.clearCurrentCell();
         // Calc's display shows the cleared cell as two em dashes.
         Calc.updateMemoryCell(MemoryCells.currentCell, "\u2014\u2014");
         cells.updateCell(-16751616);
         break;
      case 15: {
         // Stores Calc's current value in the cell and mirrors it to Calc's display.
         MemoryStore.write(MemoryCells.currentCell, Calc.currentValue);
         Calc.updateMemoryCell(MemoryCells.currentCell, Calc.currentValue);
         cells.updateCell(-13413155);
         break;
      }
      case 16:
         // Records a row made of "calc", the cell label followed by its saved note, and the cell
         // text cached in unusedText.
         DatabaseHolder.insertRecord(new String[]{"calc", "M" + MemoryCells.currentCell + ' ' + MemoryCells.loadNote(MemoryCells.currentCell), cells.unusedText});
         Messages.show((CharSequence) null, R.string.recorded);
         break;
      case 18:
         // Opens a note input prefilled with the cell's saved note, shown under the tag "note".
         InputDialog.newInstance(5, 1, -15, MemoryCells.loadNote(MemoryCells.currentCell)).show(cells.getParentFragmentManager(), "note");
         break;
      case 28: {
         // The arithmetic dialog and its MemoryOperationListener are created once and reused on
         // later opens.
         if (cells.dialog == null) {
            Context context = cells.requireContext();
            MemoryOperationListener listener = new MemoryOperationListener(cells);
            cells.dialog = new MemoryDialog(context, listener);
         }

         // The Rect is allocated once and refilled on each use.
         if (cells.bounds == null) {
            cells.bounds = new Rect();
         }

         cells.listItem.getGlobalVisibleRect(cells.bounds);
         // Passes the distance from the row's bottom edge to the bottom of the decor view. For
         // example, a decor height of 1800 and a row bottom of 600 give 1200.
         cells.dialog.showAt(cells.requireDialog().getWindow().getDecorView().getHeight() - cells.bounds.bottom);
         break;
      }
      case 29: {
         int cell = MemoryCells.currentCell;
         SQLiteDatabase db = DatabaseHolder.db;
         String cellArg = CalcUtils.intToString(cell);
         String[] args = DatabaseHolder.args;
         args[0] = cellArg;
         // A single UPDATE swaps value and backup, because SQL evaluates every right-hand side
         // from the row as it was before the update. Running it twice restores the original.
         db.execSQL("UPDATE memory SET value = backup, backup = value WHERE cell = ?", args);
         String restored = MemoryStore.read(cell);
         Calc.updateMemoryCell(MemoryCells.currentCell, restored);
         int color;
         // The highlight alternates between -16181 and the default color on each swap.
         if (cells.colors[MemoryCells.currentCell] == -16181) {
            color = cells.defaultColor;
         } else {
            color = -16181;
         }

         cells.updateCell(color);
         break;
      }
      case 34: {
         int cell = MemoryCells.currentCell;
         SQLiteDatabase db = DatabaseHolder.db;
         String[] columns = {"value", "backup", "note", "time"};
         String cellArg = CalcUtils.intToString(cell);
         String[] args = DatabaseHolder.args;
         args[0] = cellArg;
         // Reads value, backup, note and time for the cell. Only time (column 3) and backup
         // (column 1) are used below.
         Cursor cursor = db.query("memory", columns, "cell=?", args, (String) null, (String) null, (String) null);
         cursor.moveToFirst();
         StringBuilder builder = CalcUtils.resetAndAppendChar('M');
         builder.append(MemoryCells.currentCell);
         builder.append('\n');
         builder.append(CalcUtils.formatTime(cursor.getLong(3)));
         // The backup block is added only when a backup exists, with group separators inserted
         // into the number.
         if (!cursor.isNull(1)) {
            builder.append('\n');
            builder.append((char) 9116);
            builder.append('\n');
            builder.append(NumberFormatDialog.insertGroupSeparators(cursor.getString(1)));
         }

         cursor.close();
         (new InfoDialog(builder.toString())).show(cells.getParentFragmentManager(), "1");
         break;
      }
      case 39: {
         String pasted = NumberFormatDialog.sanitizeDisplay();
         // The pasted text is stored only if it parses as a double. Otherwise an error is shown
         // and the cell is left untouched.
         if (CalcUtils.isParsableDouble(pasted)) {
            MemoryStore.write(MemoryCells.currentCell, pasted);
            Calc.updateMemoryCell(MemoryCells.currentCell, pasted);
            cells.updateCell(ColorSchemeDialog.colorState.orangeColor);
         } else {
            Messages.show((CharSequence) null, R.string.error);
         }
         break;
      }
      case 4:
         // Zeroing uses the same row color as clearing.
         MemoryStore.write(MemoryCells.currentCell, "0");
         Calc.updateMemoryCell(MemoryCells.currentCell, "0");
         cells.updateCell(-16751616);
         break;
      case 0:
         // Copies the cell text cached in unusedText.
         NumberFormatDialog.copyNumber(cells.unusedText);
         Messages.toast(R.string.copied);
      }

      // The item is always reported as handled, including action codes with no case.
      return true;
   }
}
