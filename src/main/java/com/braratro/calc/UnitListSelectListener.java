/*
 * Select button: in options state -1 it resets the options. In state 0 it toggles multiple choice;
 * when multiSelect was on, it also sends "1" so the checked unit shows its mark again after the
 * marks are cleared.
 */
package com.braratro.calc;

import android.view.View;

/** Обработчик нажатия на кнопку выбора. */

public final class UnitListSelectListener implements View.OnClickListener
{
public final UnitConverter.UnitListDialog converter;
public UnitListSelectListener(UnitConverter.UnitListDialog converter)
{
this.converter = converter;
}

@Override public void onClick(View button)
{
UnitConverter.UnitListDialog converter = this.converter;
switch(converter.optionsState)
{
case -1:
converter.resetOptions(converter.optionsButton);
break;
case 0:
if(!converter.multiSelect) converter.adapter.toggleMultiChoice();
else
{
// Сбрасываем пометки
converter.adapter.toggleMultiChoice();
// Отмечаем текущую единицу
if(converter.position!=-1) converter.adapter.notifyItemChanged(converter.position, "1");
}
}
}
}
