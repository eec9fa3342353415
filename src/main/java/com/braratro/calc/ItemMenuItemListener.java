/*
 * Runs the pick dialog's popup menu actions on the "pick" table. Delete removes the selected row
 * and closes the gap in the stored positions. Create opens an empty template creator. Rename opens
 * a creator filled with the selected row's title and epitome.
 */
package com.braratro.calc;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;
import android.widget.PopupMenu;

import unnamed.DatabaseHolder;

public final class ItemMenuItemListener implements PopupMenu.OnMenuItemClickListener {
	public final UnitConverter.ConverterPickDialog fragment;

	public ItemMenuItemListener(UnitConverter.ConverterPickDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case 0: {
				Cursor cursor = this.fragment.cursor;
				int row = this.fragment.selectedRow;
				// The cursor is placed on the selected row, so column 0 gives the key of the row
				// being deleted. moveToNext then walks only the rows after it.
				cursor.moveToPosition(row);

				SQLiteDatabase database = DatabaseHolder.database;
				String title = cursor.getString(0);
				// DatabaseHolder.args and values are shared static objects, so each one is
				// refilled just before every delete or update call.
				String[] args = DatabaseHolder.args;
				args[0] = title;
				database.delete("pick", "", args);
				ContentValues contentValues = DatabaseHolder.values;
				contentValues.clear();

				// shift the positions of the rows that followed the deleted one
				String title2;
				// Each later row takes the index before it. For example, deleting row 2 of 5
				// rewrites old rows 3 and 4 to positions 2 and 3.
				int position = row;
				while (cursor.moveToNext()) {
					contentValues.put("position", position);
					database = DatabaseHolder.database;
					title2 = cursor.getString(0);
					args = DatabaseHolder.args;
					args[0] = title2;
					database.update("pick", contentValues, "", args);
					position++;
				}

				UnitConverter.ConverterPickDialog fragment = this.fragment;
				// The picks are reloaded before notifyItemRemoved so the adapter's count already
				// reflects the deletion. selectedRow is cleared only afterwards, because the
				// notification still needs its old value.
				fragment.reloadPicks();
				fragment.adapter.notifyItemRemoved(fragment.selectedRow);
				fragment.selectedRow = -1;
				break;
			}
			case 1:
				this.fragment.openTemplateCreator();
				break;
			case 2: {
				UnitConverter.ConverterPickDialog fragment = this.fragment;
				// The where clause built from the selected row is passed on as epitomeText and is
				// also used in the query below.
				String where = UnitConverter.idWhere(fragment.selectedRow, fragment.cursor);
				UnitConverter.TemplateCreatorDialog templateCreator = new UnitConverter.TemplateCreatorDialog(0);
				templateCreator.editing = true;
				templateCreator.epitomeText = where;
				Cursor pick = DatabaseHolder.database.query("pick",
						new String[]{"title", "epitome", "category", "source", "target"}, where,
						null, null, null, null);
				// Only title and epitome are copied into the creator, even though five columns are
				// queried. The cursor is closed right away.
				pick.moveToFirst();
				templateCreator.titleText = pick.getString(0);
				templateCreator.bodyText = pick.getString(1);
				pick.close();
				templateCreator.show(fragment.getParentFragmentManager(), "1");
				break;
			}
			default:
				break;
		}
		return true;
	}
}
