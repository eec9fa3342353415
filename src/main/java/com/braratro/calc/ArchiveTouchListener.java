package com.braratro.calc;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ClickDispatcher2;
import unnamed.DisplayHelper;
import unnamed.RecyclerHolderBase;

/**
 * Watches touches on the archive list and starts a swipe or drag itself. It never intercepts, so
 * every event still reaches the touched row.
 */
public final class ArchiveTouchListener extends RecyclerView.SimpleOnItemTouchListener
{
public final Archive archive;
/** Родитель для кнопки удаления. */
public final FrameLayout container;
public ArchiveTouchListener(Archive archive, FrameLayout container)
{
this.archive = archive;
this.container = container;
}

@Override public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motion)
{
int action = motion.getAction();
Archive archive = this.archive;
// A release while touchActive is still set means no move crossed the threshold, so it counts as a
// tap on the entry under the finger.
if(action==MotionEvent.ACTION_UP)
{// Если юзер только коснулся, не перетаскивая
if(archive.touchActive) archive.openEntry(archive.editingPosition);
}
else if(action==MotionEvent.ACTION_DOWN)
{// Касание: запоминаем точку и запись под пальцем
// While rowId is nonzero, touches are ignored, so no tap, swipe or drag can start.
if(archive.rowId!=0)
{
archive.touchActive = false;
return false;
}
archive.endEditing();
archive.downX = motion.getX();
archive.downY = motion.getY();
Archive.SelectableItem item = (Archive.SelectableItem) view.findChildViewUnder(archive.downX, archive.downY);
if(item!=null)
{// Касание записи в списке
RecyclerHolderBase holder = (RecyclerHolderBase) view.getChildViewHolder(item);
// editingPosition becomes -1 when the row has no holder.
archive.editingPosition = holder==null? -1 : holder.getAdapterPosition();
archive.selectedItem = (ArchiveItemHolder) view.findViewHolderForAdapterPosition(archive.editingPosition);
archive.touchActive = true;
}
else archive.touchActive = false;
}
else if(action==MotionEvent.ACTION_MOVE && archive.touchActive)
{// Если юзер двигает только что коснувшийся палец
// The distances are absolute, so the direction does not matter. The larger axis picks swipe
// (horizontal) or drag (vertical).
float deltaX = Math.abs(archive.downX - motion.getX()),
deltaY = Math.abs(archive.downY - motion.getY());
if(deltaX>deltaY)
{
// Smaller moves leave touchActive set, so a later release still counts as a tap.
if(deltaX>DisplayHelper.fontScale)
{// Горизонтальное смахивание
// Cleared first so the release after this swipe does not also open the entry.
archive.touchActive = false;
// The button is inflated into container once and reused for every later swipe.
if(archive.closeButton==null)
{// Создание кнопки
archive.closeButton = (ImageButton) archive.getLayoutInflater().inflate(R.layout.archive_deletion_button, container).findViewById(R.id.deletion_button);
archive.closeButton.setOnClickListener(new ClickDispatcher2(4, this));
}
// Кнопка ставится напротив записи
int top = archive.closeButton.getLayoutParams().height;
// Centres the button on the row. Example: row height 120, button height 48, row at y 300 gives
// (120 - 48) / 2 + 300 = 336.
top = ((archive.selectedItem.itemView.getHeight() - top) / 2) + (int) archive.selectedItem.itemView.getY();
archive.closeButton.setTranslationY(top);
archive.closeButton.setVisibility(View.VISIBLE);
// Смахивание записи
ArchiveItemHolder holder = archive.selectedItem;
holder.selected = false;
archive.selectionActive = true;
// The helper itself checks the swipe flags and that the row belongs to its list.
archive.touchHelper.startSwipe(holder);
}
}
else if(deltaY>DisplayHelper.fontScale)
{// Вертикальное перемещение
archive.touchActive = false;
// A drag starts only when the finger is right of this x, in the check mark area. Vertical moves
// elsewhere are left to the list.
int x = archive.selectedItem.itemView.getWidth() - archive.selectedItem.itemView.getTotalPaddingRight() - archive.selectedItem.itemView.getCompoundDrawablePadding();
if(motion.getX()>x)
{// Перемещение записи
archive.selectPosition(archive.editingPosition);
ArchiveItemHolder holder = archive.selectedItem;
holder.selected = true;
archive.touchHelper.startDrag(holder);
}
}
}
return false;// Не перехватываем, чтобы передать коснувшемуся View
}
}
