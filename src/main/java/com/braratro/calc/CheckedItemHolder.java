package com.braratro.calc;

import android.view.View;
import android.widget.CheckedTextView;

import unnamed.RecyclerHolderBase;

/** Холдер пункта списка с галочкой. */

public final class CheckedItemHolder extends RecyclerHolderBase
{
/**
 * The same view as the holder's root, set by UnitListAdapter.
 */
public CheckedTextView label;
/** Установлен значок множественного выбора. */
public boolean multipleChoice;
public CheckedItemHolder(View item)
{
super(item);
}
}
