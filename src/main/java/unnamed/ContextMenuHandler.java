/*
 * Fills a context menu for one of two screens, chosen by kind: kind 0 treats target as an Archive
 * and offers change or rename, backup and, when Archive.currentId is 0, restore; any other kind
 * treats target as MemoryCells and picks commands from the long-pressed cell's stored text.
 * Building the menu also writes shared state, namely Archive.editingPosition,
 * MemoryCells.currentCell and the cell's text and flag, which later menu handling can read.
 */
package unnamed;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.braratro.calc.Archive;
import com.braratro.calc.Calc;
import com.braratro.calc.MemoryCells;
import com.braratro.calc.R;

public final class ContextMenuHandler implements View.OnCreateContextMenuListener {
   public final Object target;
   public final int kind;

   public ContextMenuHandler(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
      switch(this.kind) {
         case 0:
            Archive archive = (Archive)this.target;
            // Selects the row that was being edited, then clears editingPosition to -1 so the same
            // row isn't reselected next time.
            archive.selectPosition(archive.editingPosition);
            archive.editingPosition = -1;
            int titleRes;
            if (Archive.currentId == 0L) {
               titleRes = R.string.change;
            } else {
               titleRes = R.string.rename;
            }

            menu.add(0, 0, 0, titleRes);
            menu.add(0, 1, 0, R.string.backup);
            if (Archive.currentId == 0L) {
               menu.add(0, 2, 0, R.string.restore);
            }

            // Stops the list's parents from intercepting the touch while the menu is open.
            archive.list.requestDisallowInterceptTouchEvent(true);
            break;
         default:
            AdapterView.AdapterContextMenuInfo adapterInfo = (AdapterView.AdapterContextMenuInfo)menuInfo;
            MemoryCells cells = (MemoryCells)this.target;
            int position = adapterInfo.position;
            MemoryCells.currentCell = position;
            cells.unusedText = MemoryStore.read(position);
            // validFlag is true for an empty cell, and together with isZero it decides the items:
            // an empty cell gives 40, 16 when the host is active, and 5; a cell holding "0" gives
            // 18, 35, 15 when it isn't the saved cell, 40 and 16, but not 17, 1 or 5.
            cells.validFlag = cells.unusedText.isEmpty();
            CommandMenu router = new CommandMenu(menu);
            boolean isZero = cells.unusedText.equals("0");
            if (cells.validateInput(true)) {
               router.addCalcMenu(29);
            }

            if (!cells.validFlag) {
               menu.add(0, 18, 0, cells.getString(R.string.comment));
               router.addEditMenu(35);
               if (MemoryCells.currentCell != MemoryCells.savedCell) {
                  router.addCalcMenu(15);
               }

               if (!isZero) {
                  router.addCalcMenu(17);
                  router.addOptionsMenu(1);
               }
            }

            if (cells.validFlag || isZero) {
               router.addOptionsMenu(40);
               PurchaseState host = Calc.calcHost;
               if (host != null && host.isActive()) {
                  router.addCalcMenu(16);
               }
            }

            if (!isZero) {
               router.addCalcMenu(5);
            }

            int cell = MemoryCells.currentCell;
            SQLiteDatabase database = DatabaseHolder.database;
            String cellArg = DisplayHelper.intToString(cell);
            String[] args = DatabaseHolder.args;
            // Writes the cell number into slot 0 of the shared DatabaseHolder.args array,
            // replacing what it held; item 30 appears only when this cell's row has a non-null
            // backup.
            args[0] = cellArg;
            if (DatabaseUtils.longForQuery(database, "SELECT EXISTS(SELECT 1 FROM memory WHERE cell = ? AND backup IS NOT NULL)", args) == 1L) {
               router.addCalcMenu(30);
            }
      }

   }
}
