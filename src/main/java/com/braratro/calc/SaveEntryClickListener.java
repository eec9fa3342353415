/*
 * Saves a pick template from the template dialog. The title and body are validated first. When
 * editing, the row matched by epitomeText is updated; otherwise a new row is inserted with the
 * current converter, the source and target units and the next position. The pick dialog tagged
 * "pick" is then reloaded, its selection and scroll are updated, and this dialog is dismissed.
 */
package com.braratro.calc;

import android.content.ContentValues;
import android.view.View;

import unnamed.CalcUtils;
import unnamed.DatabaseHolder;
import unnamed.Messages;

public final class SaveEntryClickListener implements View.OnClickListener {
   public final UnitConverter.TemplateCreatorDialog owner;

   public SaveEntryClickListener(UnitConverter.TemplateCreatorDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      UnitConverter.TemplateCreatorDialog dialog = this.owner;
      String title = dialog.titleInput.getText().toString();
      String body = dialog.bodyInput.getText().toString();
      // Nothing changed while editing
      if (dialog.editing && title.equals(dialog.titleText)) {
         String oldBody = dialog.bodyText;
         // A null stored body compares as empty, so an unchanged empty body also returns silently.
         if (body.equals(oldBody == null ? "" : oldBody)) {
            return;
         }
      }

      if (title.isEmpty()) {
         Messages.show((CharSequence) null, R.string.fill_in);
         return;
      }

      // Titles over 60 or bodies over 30 characters fall through to the error message at the end.
      if (title.length() <= 60 && body.length() <= 30) {
         // An empty body is stored as null. A non-empty body is rejected when findNumberEnd
         // returns -1 for it.
         if (body.isEmpty()) {
            body = null;
         } else if (CalcUtils.findNumberEnd(dialog.bodyInput.getText()) == -1) {
            Messages.show((CharSequence) null, R.string.error);
            return;
         }

         if (dialog.editing) {
            // epitomeText is used directly as the WHERE clause, with no arguments.
            String where = dialog.epitomeText;
            ContentValues values = DatabaseHolder.values;
            values.clear();
            values.put("title", title);
            values.put("epitome", body);
            DatabaseHolder.db.update("pick", values, where, (String[]) null);
         } else {
            int category = UnitConverter.selectedConverter;
            int source = dialog.sourceUnit;
            int target = dialog.targetUnit;
            ContentValues values = DatabaseHolder.values;
            values.clear();
            values.put("title", title);
            values.put("epitome", body);
            values.put("category", Integer.valueOf(category));
            values.put("source", Integer.valueOf(source));
            values.put("target", Integer.valueOf(target));
            values.put("position", Integer.valueOf(DatabaseHolder.nextPosition("pick")));
            DatabaseHolder.db.insert("pick", (String) null, values);
         }

         First.toggleKeyboard(dialog.titleInput, false);
         // Requires a ConverterPickDialog fragment tagged "pick" in the same fragment manager.
         UnitConverter.ConverterPickDialog pickDialog = (UnitConverter.ConverterPickDialog) dialog.getParentFragmentManager().findFragmentByTag("pick");
         boolean editing = dialog.editing;
         pickDialog.reloadPicks();
         if (editing) {
            // An edit only rebinds the selected row.
            pickDialog.adapter.notifyItemChanged(pickDialog.selectedRow);
         } else {
            int count = pickDialog.cursor.getCount();
            int selected = pickDialog.selectedRow;
            if (selected != -1) {
               // The old selection is unchecked with payload "0" before the new row is selected.
               pickDialog.adapter.notifyItemChanged(selected, "0");
            }

            // The inserted row becomes selected at the last index. For example, 5 rows after the
            // insert select index 4.
            pickDialog.selectedRow = count - 1;
            pickDialog.adapter.notifyItemInserted(count - 1);
         }

         // Scrolls so that the edited or new row is visible.
         pickDialog.recycler.scrollToPosition(pickDialog.selectedRow);
         dialog.dismissInternal(false, false, false);
         return;
      }

      Messages.show((CharSequence) null, R.string.error);
   }
}
