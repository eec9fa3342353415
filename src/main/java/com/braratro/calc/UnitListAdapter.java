/*
 * Shows converter categories from converterCursor as checkable rows. A negative optionsMode means
 * multiple choice, where checks come from converter.selected; otherwise only the row at
 * currentConverter is checked. The theme's single and multiple choice indicators are resolved once
 * and swapped per row when the mode changes. Partial updates use string payloads: "0" and "1"
 * clear or set the check, and "3" reapplies the mode.
 */
package com.braratro.calc;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import java.util.List;

import unnamed.ColorSchemeDialog;
import unnamed.ConverterListAdapterBase;
import unnamed.RecyclerHolderBase;

/** Адаптер списка конвертеров с одиночным или множественным выбором. */

public final class UnitListAdapter extends ConverterListAdapterBase
{
public final UnitConverter.ConverterListDialog converter;
public final LayoutInflater inflater;
public final int singleIndicator;
public final int multipleIndicator;
public UnitListAdapter(UnitConverter.ConverterListDialog converter)
{
super();
this.converter = converter;
inflater = converter.getLayoutInflater();
// Значки галочки берутся из темы
TypedValue typedValue = new TypedValue();
converter.requireActivity().getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorSingle, typedValue, true);
singleIndicator = typedValue.resourceId;
converter.requireActivity().getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, typedValue, true);
multipleIndicator = typedValue.resourceId;
}

@Override public RecyclerHolderBase onCreateViewHolder(ViewGroup parent, int viewType)
{
CheckedTextView item = (CheckedTextView) inflater.inflate(R.layout.recycling_item, parent, false);
// The holder records which indicator is set, so binding can skip setting the drawable when the
// mode has not changed.
item.setCheckMarkDrawable(converter.optionsMode<0? multipleIndicator : singleIndicator);
boolean multipleChoice = converter.optionsMode<0;
CheckedItemHolder holder = new CheckedItemHolder(item);
holder.label = item;
holder.multipleChoice = multipleChoice;
return holder;
}

@SuppressWarnings({"rawtypes", "unchecked"})
@Override public void onBindViewHolder(RecyclerHolderBase x, int position, List payload)
{
CheckedItemHolder holder = (CheckedItemHolder) x;
CheckedTextView label = holder.label;
// An empty payload means a full rebind; payload objects that are not recognised are ignored.
if(payload.isEmpty()) onBindViewHolder(holder, position);
else for(Object iterator : payload)
{
if(iterator instanceof String) switch((String) iterator)
{
case "0":
label.setChecked(false);
break;
case "1":
label.setChecked(true);
break;
case "3":
{// Смена режима выбора
UnitConverter.ConverterListDialog converter = this.converter;
boolean multipleChoice = converter.optionsMode<0;
label.setCheckMarkDrawable(converter.optionsMode<0? multipleIndicator : singleIndicator);
holder.multipleChoice = multipleChoice;
// In multiple choice, selected must have an entry for every row; ConverterMenuListener sizes it to
// the item count.
label.setChecked(multipleChoice? converter.selected[position] : position==converter.currentConverter);
}
}
}
}

@Override public void onBindViewHolder(RecyclerHolderBase x, int position)
{
UnitConverter.ConverterListDialog converter = this.converter;
CheckedItemHolder holder = (CheckedItemHolder) x;
converter.converterCursor.moveToPosition(position);
CharSequence title = converter.converterCursor.getString(1);
// The row at selectedIndex has its whole title coloured with the colour scheme's accent colour.
if(position==converter.selectedIndex)
{// Выделение названия цветом
SpannableString p = new SpannableString(title);
p.setSpan(new ForegroundColorSpan(ColorSchemeDialog.colorState.accentColor), 0, converter.converterCursor.getString(1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
title = p;
}
CheckedTextView label = holder.label;
label.setText(title);
// Значок галочки меняется вместе с режимом выбора
boolean multipleChoice = converter.optionsMode<0;
if(holder.multipleChoice!=multipleChoice)
{
label.setCheckMarkDrawable(converter.optionsMode<0? multipleIndicator : singleIndicator);
holder.multipleChoice = multipleChoice;
}
// При множественном выборе отметки берутся из массива, при одиночном отмечен текущий конвертер
label.setChecked(multipleChoice? converter.selected[position] : position==converter.currentConverter);
}

/**
 * The count follows the cursor, so after reloadConverters the adapter sees the new rows.
 */
@Override public int getItemCount()
{return converter.converterCursor.getCount();}
}
