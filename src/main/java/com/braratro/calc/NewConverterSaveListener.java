/*
 * Creates a user converter category from the dialog's two text fields. Both fields are trimmed and
 * required; then a converter row is inserted and a first unit, named from the second field, is
 * added under the new id. The converter list is then reloaded and scrolled to the new entry before
 * the dialog closes.
 */
package com.braratro.calc;

import android.content.ContentValues;
import android.view.View;

import unnamed.DatabaseHolder;
import unnamed.Messages;
import unnamed.UnitDbUtils;
import unnamed.DisplayHelper;

/** Обработчик создания пользовательской категории конвертера. */

public final class NewConverterSaveListener implements View.OnClickListener
{
public final UnitConverter.ConverterCreatorDialog dialog;
public NewConverterSaveListener(UnitConverter.ConverterCreatorDialog dialog)
{
this.dialog = dialog;
}

@Override public void onClick(View saveButton)
{
UnitConverter.ConverterCreatorDialog dialog = this.dialog;
// Проверка названий
String title = DisplayHelper.trimSpaces(dialog.titleInput.getText()).toString(),
epitome = DisplayHelper.trimSpaces(dialog.epitomeInput.getText()).toString();
if(title.isEmpty() || epitome.isEmpty())
{
Messages.showMessage(null, R.string.fill_in);
return;
}
// Inputs longer than 50 characters are rejected without any message.
if(title.length()>50 || epitome.length()>50) return;
// Подготовка параметров
ContentValues values = DatabaseHolder.values;
values.clear();
values.put("title", title);
values.put("source", 1);
values.put("target", -1);
// The new row takes the next position, so it lands at the end of the list, which is the last index
// passed to notifyItemInserted.
values.put("position", DatabaseHolder.nextPosition("converter"));
values.put("settings", 100110141509L);
// Сохранение
int newId = (int) DatabaseHolder.database.insert("converter", null, values);
// Сохранение единицы
if(newId>0) UnitDbUtils.insertUnit(epitome, null, "1", newId, -1, 0);
// Обновление списка конвертеров
UnitConverter.ConverterListDialog converter = dialog.converters;
converter.reloadConverters();
converter.adapter.notifyItemInserted(converter.converterCursor.getCount() - 1);
converter.recycler.smoothScrollToPosition(converter.converterCursor.getCount());
// Закрытие диалога
dialog.dismissInternal(false, false, false);
}
}
