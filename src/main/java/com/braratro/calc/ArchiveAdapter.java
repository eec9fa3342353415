/*
 * Binds archive entries to a RecyclerView: each row is a reorderable list item inflated from a
 * layout, with its text taken from archive.titles by position. Its highlight is synced with
 * Archive.selectedPosition each time the row is attached to the window. The item count comes from
 * DatabaseHolder.count rather than from the titles list, so titles must hold at least that many
 * entries.
 */
package com.braratro.calc;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import unnamed.ConverterListAdapterBase;
import unnamed.DatabaseHolder;
import unnamed.RecyclerHolderBase;

/** Форма вывода элементов списка */

public final class ArchiveAdapter extends ConverterListAdapterBase
{
public final Archive archive;
public final LayoutInflater inflater;
public ArchiveAdapter(Archive archive)
{
this.archive = archive;
inflater = LayoutInflater.from(archive);
}

@Override public RecyclerHolderBase onCreateViewHolder(ViewGroup parent, int viewType)
{
Archive.SelectableItem item = (Archive.SelectableItem) inflater.inflate(R.layout.reordering_list_item, parent, false);
ArchiveItemHolder holder = new ArchiveItemHolder(item);
// The holder keeps its own typed itemView field, so it is set here as well as through the base
// constructor.
holder.itemView = item;
return holder;
}

/**
 * Payloads are ignored, so every partial update rebinds the full title.
 */
@SuppressWarnings("unchecked")
@Override public void onBindViewHolder(RecyclerHolderBase holder, int position, List payload)
{onBindViewHolder((ArchiveItemHolder) holder, position);}

@Override public void onBindViewHolder(RecyclerHolderBase x, int position)
{
Archive.SelectableItem item = ((ArchiveItemHolder) x).itemView;
item.setText((CharSequence) archive.titles.get(position));
}

@Override public void onViewAttachedToWindow(RecyclerHolderBase x)
{
ArchiveItemHolder holder = (ArchiveItemHolder) x;
int position = holder.getPosition();
Archive.SelectableItem item = holder.itemView;
// The highlight is applied on attach, not on bind, so a recycled row that was highlighted is
// cleared when it reappears at another position.
if(position==Archive.selectedPosition)
{
item.setHighlighted(true);
}
else if(item.highlighted) item.setHighlighted(false);
}

@Override public int getItemCount()
{return DatabaseHolder.count;}
}
