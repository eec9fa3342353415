/*
 * Selection callbacks for the unit list dialog. In multiple-select mode, a move fills checks
 * between the nearest checked rows, and toggles flip entries in dialog.selection. Otherwise a move
 * saves the new order to the "units" table, a tap on the text selects a unit, and a tap on the
 * right-hand check area moves the check mark. Changes reach the adapter as "0" and "1" payloads.
 */
package com.braratro.calc;

import android.view.View;
import android.widget.CheckedTextView;

import unnamed.ConverterListAdapterBase;
import unnamed.SelectionCallbacks;
import unnamed.UnitDbUtils;

/** Обработчик действий с единицами, находящимися в списке. */

public final class UnitListCallbacks implements SelectionCallbacks
{
public final UnitConverter.UnitListDialog dialog;
public UnitListCallbacks(UnitConverter.UnitListDialog dialog)
{
this.dialog = dialog;
}

@Override public boolean canSelect(int position)
{return true;}

@Override public boolean onItemMoved(int fromPosition)
{
UnitConverter.UnitListDialog dialog = this.dialog;
if(dialog.multiSelect)
{// Отмечаем единицы между ближайшими отмеченными сверху и снизу
int above;
for(above = fromPosition - 1; above >= 0; --above)
{
if(dialog.selection[above]) break;
}
if(above<0)
{
above = fromPosition;
}
// When no checked row lies below, fromPosition becomes above + 1, so count is 0 and nothing is
// marked. Example: row 1 is checked, row 5 is checked, and the move starts at 1. Nothing is
// checked above, so above is 1; below, 5 is found, so count is 3 and rows 2, 3 and 4 are marked.
int start = fromPosition;
for(int i = fromPosition + 1; i < dialog.selection.length; ++i)
{
if(dialog.selection[i])
{
fromPosition = i;
break;
}
}
if(fromPosition==start) fromPosition = above + 1;
int count = fromPosition - above - 1;
while(--fromPosition > above) dialog.selection[fromPosition] = true;
if(count>0) dialog.adapter.notifyItemRangeChanged(above + 1, count, "1");
}
else
{// Сохранение перемещённого порядка
// The order is saved only in options state 0, when a unit is checked and the move lands elsewhere;
// the adapter is told only if the database update succeeds.
if(dialog.optionsState==0 && dialog.position!=-1 && fromPosition!=dialog.position)
{
if(UnitDbUtils.reorderPositions("units", dialog.cursor, dialog.position, fromPosition))
{
dialog.getPosition();
ConverterListAdapterBase adapter = dialog.adapter;
int oldPosition = dialog.position;
dialog.position = fromPosition;
adapter.notifyItemMoved(oldPosition, dialog.position);
}
}
}
return true;
}

@Override public boolean isSelectionEnabled()
{return dialog.multiSelect;}

/**
 * While selection is allowed, the dialog's sheet cannot be dragged, so drags go to the list.
 */
@Override public void onSelectionModeChanged(boolean allowed)
{dialog.behavior.setDraggable(!allowed);}

@Override public void onItemTapped(View tapped, int position, float x)
{
UnitConverter.UnitListDialog dialog = this.dialog;
if(dialog.optionsState==0)
{
CheckedTextView label = (CheckedTextView) tapped;
// The boundary is the row width minus the right padding and the drawable padding; a tap at or past
// it hit the check area.
int paddingRight = label.getWidth() - label.getTotalPaddingRight() - label.getCompoundDrawablePadding();
if(x < paddingRight)
{// Нажатие на надпись выбирает единицу
// Tapping the unit that is already the picker target does nothing.
if(position!=dialog.pickerTarget) dialog.selectUnit(position);
}
else if(position!=dialog.position)
{// Нажатие на правый отступ отмечает галочкой
// Снимаем галочку с ранее выбранной единицы
if(dialog.position!=-1) dialog.adapter.notifyItemChanged(dialog.position, "0");
dialog.position = position;
if(dialog.position!=-1) dialog.adapter.notifyItemChanged(dialog.position, "1");
}
}
}

@Override public void onItemToggled(int position)
{
UnitConverter.UnitListDialog dialog = this.dialog;
// The payload shows the new state, so a row that was checked gets "0".
boolean selected = dialog.selection[position];// было
dialog.selection[position] = !selected;// стало
dialog.adapter.notifyItemChanged(position, selected? "0" : "1");
}
}
