/*
 * Acts on the unit list popup built by ActionMenuClickListener, dispatching on the item id. Some
 * ids open dialogs: create, change, note, settings and the file picker. Others write the units
 * table directly, such as clone and paste, or turn the selected units into text to copy, share or
 * export. Id 0 does not delete: it only arms the options button so that its next tap deletes. Id
 * 14 fills the overflow submenu only when clicked. Every click returns true.
 */
package com.braratro.calc;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.PopupMenu;

import java.io.BufferedReader;
import java.io.StringReader;

import unnamed.HostActivity;
import unnamed.UnitDbUtils;
import unnamed.TextEditDialog;
import unnamed.DatabaseHolder;
import unnamed.CalcUtils;
import unnamed.Display;
import unnamed.BackupExporter;
import unnamed.DisplayHelper;

public final class ConverterMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final UnitConverter.UnitListDialog converter;
    /**
     * False for converter 5. It gates the clone and import entries of the overflow submenu.
     */
    public final boolean allowClone;

    public ConverterMenuItemListener(UnitConverter.UnitListDialog fragment, boolean c) {
        converter = fragment;
        allowClone = c;
    }

    @Override
    public boolean onMenuItemClick(MenuItem v) {
        int position;

        switch(v.getItemId()) {
            case 0: {
                Button button = converter.optionsButton;
                // With -1 stored, the next tap on the options button calls deleteSelected in
                // ActionMenuClickListener. FocusLossListener resets any negative state when the
                // window loses focus.
                converter.optionsState = -1;
                button.setText(R.string.delete);
                // The button's current text color is saved before the delayed DeleteButtonTask
                // runs on it.
                converter.defaultTextColor = button.getCurrentTextColor();
                CalcUtils.postCallback(0, 6, new DeleteButtonTask(button));
                break;
            }
            case 1:{
                // A new unit takes the next free position computed from the cursor.
                position = UnitConverter.UnitListDialog.nextFreePosition(converter.cursor);
                UnitConverter.UnitCreatorDialog dialog = new UnitConverter.UnitCreatorDialog(position, true);
                dialog.show(converter.getParentFragmentManager(), "0");
                break;
            } case 2:{
                // Clones the current unit into the next free position, then refreshes the count.
                UnitDbUtils.insertUnitRow(UnitConverter.selectedConverter, converter.unitAt(converter.position), UnitConverter.UnitListDialog.nextFreePosition(converter.cursor));
                converter.refreshCount();
                break;
            } case 3:{
                FileSelector.showFilePicker((HostActivity) converter.requireActivity(), "converter");
                break;
            } case 4:{
                UnitConverter.UnitCreatorDialog dialog = new UnitConverter.UnitCreatorDialog(converter.unitAt(converter.position), false);
                dialog.show(converter.getParentFragmentManager(), "1");
                break;
            } case 5:{
                TextEditDialog.newInstance(5, 1, 1-18, UnitDbUtils.findNote(UnitConverter.idWhere(converter.position, converter.cursor))).show(converter.getParentFragmentManager(), "note");
                break;
            } case 6:{
                UnitConverter.RoundingSettingsDialog dialog = new UnitConverter.RoundingSettingsDialog(converter.unitAt(converter.position), false);
                dialog.show(converter.getParentFragmentManager(), "settings");
                break;
            } case 7:{
                converter.adapter.toggleMultiChoice();
                break;
            } case 9:{
                // Copies the selected units as text, leaves multi-choice mode and redraws the
                // current row, if any.
                DisplayHelper.setClipboardText(UnitConverter.selectedUnitsText(converter.cursor, converter.selection));
                converter.adapter.toggleMultiChoice();
                int pos = converter.position;
                if(pos != -1) {
                    converter.adapter.notifyItemChanged(pos, "1");
                }
                Display.showToast(R.string.copied);
                break;
            } case 10:{
                DisplayHelper.shareText(converter.requireActivity(), converter.buildTitle(), UnitConverter.selectedUnitsText(converter.cursor, converter.selection));
                break;
            } case 11:{

                String clipText = CalcUtils.getClipboardText().toString();
                int firstLineEnd = clipText.indexOf('\n');
                // Only the first line decides the mode. Without a newline, the whole clipboard
                // text is that line.
                CharSequence firstLine = (firstLineEnd == -1) ? clipText : clipText.subSequence(0, firstLineEnd);
                // Each line holds three bracketed fields: title, epitome and id
                if(CalcUtils.countChar(firstLine, '\u276f') == 3) {
                    // All updates run in one transaction, so a bad line rolls back every line
                    // before it.
                    DatabaseHolder.db.beginTransaction();
                    boolean success = false;
                    try(BufferedReader br = new BufferedReader(new StringReader(clipText))) {
                        // The shared ContentValues is cleared once. Each line then overwrites both
                        // title and epitome before its update.
                        ContentValues cv = DatabaseHolder.values;
                        cv.clear();
                        String lineData;

                        while((lineData = br.readLine()) != null) {
                            int start = 0;
                            // Parses the fields left to right. For a line such as opening mark, A,
                            // closing mark, empty pair, opening mark, 7, closing mark, field 0
                            // reads A, field 1 reads an empty string, and field 2 reads 7.
                            for(int field = 0; field < 3; field++) {
                                if(lineData.charAt(start) != '\u276e') {
                                    // Any exception, including a missing closing mark (indexOf
                                    // returns -1 and substring throws) or an empty line (charAt
                                    // throws), skips setTransactionSuccessful.
                                    throw new Exception();
                                }
                                start++;
                                int end = lineData.indexOf('\u276f', start);
                                String valData = lineData.substring(start, end);
                                start = end + 1;
                                switch(field) {
                                    case 0: {
                                        if(valData.isEmpty()) {
                                            throw new Exception();
                                        }
                                        cv.put("title", valData);
                                        break;
                                    }
                                    case 1: {
                                        if(valData.isEmpty()) {
                                            // An empty epitome is stored as NULL. This matches the
                                            // text built in case 15, which writes NULL as an empty
                                            // field.
                                            valData = null;
                                        }
                                        cv.put("epitome", valData);
                                        break;
                                    }
                                    case 2: {
                                        if(valData.isEmpty()) {
                                            throw new Exception();
                                        }
                                        String[] idArgs = DatabaseHolder.idArgs;
                                        idArgs[0] = valData;
                                        // The update runs once per line, after title and epitome
                                        // are set. An id with no matching row changes nothing and
                                        // is not an error.
                                        DatabaseHolder.db.update("units", cv,"_id=?",idArgs);
                                        break;
                                    }
                                }
                            }
                        }
                        DatabaseHolder.db.setTransactionSuccessful();
                        success = true;
                    } catch(Exception e) {
                        // reported below
                    } finally {
                        // Ending the transaction without marking it successful rolls back all
                        // updates from this paste.
                        if(DatabaseHolder.db.inTransaction()) {
                            DatabaseHolder.db.endTransaction();
                        }
                    }
                    if(!success) {
                        Display.showMessage(null, R.string.error);
                    }
                    converter.getPosition();
                    converter.adapter.notifyDataSetChanged();
                } else {
                    converter.addUnits(UnitConverter.selectedConverter, clipText);
                }
                break;
            } case 12:{
                boolean[] selected = converter.selection;
                // Clones take the free unit numbers down from the first free one. For example,
                // free number -4 with three items selected gives -4, -5 and -6.
                int pos = UnitConverter.UnitListDialog.nextFreePosition(converter.cursor);
                int counter = 0;
                int selPos = 0;
                for(boolean b : selected) {
                    if(b) {
                        // selPos counts every flag, so it stays equal to the row index of the unit
                        // being cloned.
                        UnitDbUtils.insertUnitRow(UnitConverter.selectedConverter, converter.unitAt(selPos), pos - counter);
                        counter++;
                    }
                    selPos++;
                }
                converter.getPosition();
                converter.adapter.toggleMultiChoice();
                converter.adapter.notifyDataSetChanged();
                break;
            } case 13:{
                BackupExporter.export(converter.requireActivity(), converter.buildTitle(), UnitConverter.selectedUnitsText(converter.cursor, converter.selection), "converter");
                break;
            } case 14:{
                // The submenu is filled on each click of item 14. Clone needs both a current unit
                // and allowClone; import needs allowClone.
                Menu submenu = v.getSubMenu();
                int pos = 0;
                if(converter.position >= pos && allowClone) {
                    submenu.add(0, 2, pos, R.string.clone);
                }
                submenu.add(0, 5, 2, R.string.note);
                if(allowClone) {
                    submenu.add(0, 3, 3, R.string.import_);
                }
                submenu.add(0, 6, 4, R.string.settings);
                break;
            } case 15:{
                // Builds one line per selected unit: title, epitome and id, each between the
                // opening and closing marks. This is the format case 11 reads back, so pasting
                // edited text updates those rows by id.
                Cursor cursor = converter.cursor;
                boolean[] selected = converter.selection;
                StringBuilder result = new StringBuilder();
                for(int index = 0; index < selected.length; index++) {
                    if(!selected[index]) {
                        continue;
                    }
                    // The selection index is used directly as the cursor row, and column 0 as the
                    // id.
                    cursor.moveToPosition(index);
                    // The newline goes only between lines, so the text has no trailing newline.
                    if(!TextUtils.isEmpty(result)) {
                        result.append('\n');
                    }
                    String id = cursor.getString(0);
                    SQLiteDatabase db = DatabaseHolder.db;
                    String[] cols = new String[]{"title", "epitome", "_id"};
                    String[] idWrapper = DatabaseHolder.idArgs;
                    idWrapper[0] = id;
                    Cursor unitCursor = db.query("units", cols, "_id=?", idWrapper, null, null, null);
                    if(unitCursor.moveToFirst()) {
                        result.append('\u276e');
                        result.append(unitCursor.getString(0));
                        result.append('\u276f');
                        result.append('\u276e');
                        String epitome = unitCursor.getString(1);
                        result.append(epitome == null ? "" : epitome);
                        result.append('\u276f');
                        result.append('\u276e');
                        result.append(unitCursor.getInt(2));
                        result.append('\u276f');
                    }
                    // Closes each per-row cursor whether or not it had a row.
                    unitCursor.close();
                }
                String buffer = result.toString();
                String title = converter.buildTitle();
                DisplayHelper.shareText(converter.requireActivity(), title, buffer);
                break;
        }}
        return true;
    }
}
