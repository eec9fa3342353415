/*
 * Click on the list area: in options state -1 it deletes the checked units; in state 0, outside
 * multiple selection, it selects the checked unit if there is one.
 */
package com.braratro.calc;

import android.view.View;

/** Обработчик нажатия на список. */

public final class UnitListClickListener implements View.OnClickListener
{
public final UnitConverter.UnitListDialog converter;
public UnitListClickListener(UnitConverter.UnitListDialog converter)
{
this.converter = converter;
}

@Override public void onClick(View emptyList)
{
UnitConverter.UnitListDialog converter = this.converter;
switch(converter.optionsState)
{
case -1:
converter.deleteSelected();
break;
case 0:
if(!converter.multiSelect && converter.position>=0) converter.selectUnit(converter.position);
}
}
}
