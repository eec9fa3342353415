/*
 * Holder for an archive row; the touch listener sets selected to true before a drag and to false
 * before a swipe.
 */
package com.braratro.calc;

import android.view.View;

import unnamed.RecyclerHolderBase;

/** Холдер записи архива. */

public final class ArchiveItemHolder extends RecyclerHolderBase
{
public Archive.SelectableItem itemView;
public boolean selected;
public ArchiveItemHolder(View item)
{
super(item);
}
}
