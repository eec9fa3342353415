/*
 * Handles the converter list's popup menu. Item IDs choose between marking all converters or none
 * for multiple choice, opening the create, rename and rounding dialogs, building the transfer
 * submenu, copying or sharing a category's units as text, scanning the import folder and opening
 * the file picker. Several actions read converterCursor at currentConverter, so that index must
 * point at a valid row. Selection-mode switches set optionsMode, then send payload "3" to every
 * row so UnitListAdapter swaps the check icons without a full rebind.
 */
package com.braratro.calc;

import android.database.Cursor;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.DualQueueHolder;
import unnamed.FileCountMessage;
import unnamed.DatabaseHolder;
import unnamed.Messages;
import unnamed.TextDialogFactory;
import unnamed.HostActivity;
import unnamed.UnitDbUtils;
import unnamed.DisplayHelper;

/** Обработчик выбора пунктов меню конвертера. */

public final class ConverterMenuListener implements PopupMenu.OnMenuItemClickListener
{
public final UnitConverter.ConverterListDialog converter;
public ConverterMenuListener(UnitConverter.ConverterListDialog converter)
{
this.converter = converter;
}

@Override public boolean onMenuItemClick(MenuItem item)
{
UnitConverter.ConverterListDialog converter = this.converter;
switch(item.getItemId())
{
case -2:
{// Отметить все конвертеры, кроме конвертера с кодом 5
// Starts with every row marked, then unmarks the row whose first column is 5. The cursor must hold
// at least one row, because the do-while reads it right after moveToFirst.
Arrays.fill(converter.selected = new boolean[converter.adapter.getItemCount()], true);
converter.converterCursor.moveToFirst();
do
{
if(converter.converterCursor.getInt(0)==5)
{
converter.selected[converter.converterCursor.getPosition()] = false;
// Only the first matching row is cleared, because the loop stops there.
break;
}
}
while(converter.converterCursor.moveToNext());
UnitListAdapter adapter = converter.adapter;
// A negative optionsMode means multiple choice; -2 records that everything was marked.
adapter.converter.optionsMode = -2;
adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "3");
converter.updateOptionsLabel();
}
break;
case -1:
{// Множественный выбор без отметок
// A new array is all false, so nothing starts marked.
converter.selected = new boolean[converter.adapter.getItemCount()];
UnitListAdapter adapter = converter.adapter;
adapter.converter.optionsMode = -1;
adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "3");
converter.updateOptionsLabel();
}
break;
case 1:
(new UnitConverter.ConverterCreatorDialog()).show(converter.getParentFragmentManager(), "1");
break;
case 2:
{// Диалог названия
Cursor unitList = converter.converterCursor;
// Column 1 of the converter cursor is the title, which becomes the initial text of the rename
// dialog.
unitList.moveToPosition(converter.currentConverter);
String title = unitList.getString(1);
TextDialogFactory.newInstance(0, 2, -16, title).show(converter.getParentFragmentManager(), "title");
}
break;
case 3:
{// Вывести доступные действия
Menu transfer = item.getSubMenu();
// Copy and share need a current converter and are withheld when the selected converter's code is
// 5; export is offered only when there is more than one converter. The submenu IDs 4, 5, 8, -2 and
// 9 are routed back into this same switch.
if(converter.currentConverter>=0 && UnitConverter.selectedConverter!=5)
{
transfer.add(0, 4, 1, android.R.string.copy);
transfer.add(0, 5, 2, R.string.share);
}
transfer.add(0, 8, 3, R.string.import_);
if(converter.adapter.getItemCount()>1) transfer.add(0, -2, 4, R.string.export);
transfer.add(0, 9, 5, R.string.restore);
}
break;
case 4:
{// Копировать список единиц
String items;
{
// Loads the current category's units in position order. Every row is marked so that
// selectedUnitsText formats the whole list. An empty category leaves items empty, so nothing is
// copied.
Cursor units = DatabaseHolder.database.query("units", new String[]{"_id", "title", "unit"}, UnitDbUtils.categoryWhere(converter.unitIdAt(converter.currentConverter)), null, null, null, "position");
items = "";
if(units.moveToFirst())
{
boolean[] selected = new boolean[units.getCount()];
Arrays.fill(selected, true);
items = UnitConverter.selectedUnitsText(units, selected);
}
units.close();
}
if(!items.isEmpty())
{
DisplayHelper.setClipboardText(items);
Messages.showToast(R.string.copied);
}
}
break;
case 5:
{// Поделиться списком единиц
String items;
{
// Same query as the copy action; the converter title from column 1 is passed to shareText as the
// share title.
Cursor units = DatabaseHolder.database.query("units", new String[]{"_id", "title", "unit"}, UnitDbUtils.categoryWhere(converter.unitIdAt(converter.currentConverter)), null, null, null, "position");
items = "";
if(units.moveToFirst())
{
boolean[] selected = new boolean[units.getCount()];
Arrays.fill(selected, true);
items = UnitConverter.selectedUnitsText(units, selected);
}
units.close();
}
if(!items.isEmpty())
{
Cursor unitList = converter.converterCursor;
unitList.moveToPosition(converter.currentConverter);
DisplayHelper.shareText(converter.requireActivity(), unitList.getString(1), items);
}
}
break;
case 6:
(new UnitConverter.RoundingSettingsDialog(converter.unitIdAt(converter.currentConverter), true)).show(converter.getParentFragmentManager(), "settings");
break;
case 8:
{// Проверить папку обмена
// Text files in the app's external "converter" folder are collected into the view model's history
// list, which is cleared first. Their count is then posted to primaryBuffer. A missing folder, or
// listFiles returning null, yields an empty list and a "no files" message.
DualQueueHolder holder = converter.getViewModel();
ArrayList<File> secondaryBuffer = holder.history;
secondaryBuffer.clear();
File importFolder = MyApp.instance.getExternalFilesDir("converter");
if(importFolder!=null)
{
File[] files = importFolder.listFiles();
if(files!=null) for(File file : files)
{
if(file.isFile() && file.getName().endsWith(".txt")) secondaryBuffer.add(file);
}
}
if(secondaryBuffer.isEmpty()) Messages.showMessage(null, R.string.no_files);
else holder.primaryBuffer.setValue(new FileCountMessage(secondaryBuffer.size()));
}
break;
case 9:// RESTORE
FileSelector.showFilePicker((HostActivity) converter.requireActivity(), "converter");
}
return true;
}
}
