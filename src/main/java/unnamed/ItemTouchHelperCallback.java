package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.braratro.calc.Archive;
import com.braratro.calc.ArchiveItemHolder;

/**
 * Swipe and drag of the archive rows. A swipe uncovers the delete button, which fades in as the
 * row fades out; a drag moves the row, and its new position is stored when it is dropped.
 */
public final class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    public final Archive archive;

    public ItemTouchHelperCallback(Archive archive) {
        this.archive = archive;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    // Drags and swipes are started by ArchiveTouchListener only.
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Archive.targetPosition = target.getAdapterPosition();
        recyclerView.getAdapter().notifyItemMoved(viewHolder.getAdapterPosition(), Archive.targetPosition);
        return true;
    }

    // The swiped row stays away until the archive ends editing and rebinds it.
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder itemHolder) {
        super.clearView(recyclerView, itemHolder);
        if (((ArchiveItemHolder) itemHolder).selected) {
            itemHolder.itemView.animate().z(0).setDuration(150).start();
            Archive archive = this.archive;
            // store the new position of the moved item and shift the rows in between
            if (archive.editingPosition != Archive.targetPosition) {
                ContentValues contentValues = DatabaseHolder.values;
                contentValues.clear();
                SQLiteDatabase database = DatabaseHolder.database;
                database.beginTransaction();
                int startPos = archive.editingPosition;
                int endPos = Archive.targetPosition;
                contentValues.put("position", endPos);
                String[] whereArgs = DatabaseHolder.whereArgs;
                whereArgs[0] = String.valueOf(DatabaseHolder.idAt(startPos));
                database.update("archive", contentValues, "_id=?", whereArgs);

                if (endPos > startPos) {
                    while (endPos > startPos) {
                        whereArgs[0] = String.valueOf(DatabaseHolder.idAt(endPos));
                        contentValues.put("position", endPos - 1);
                        database.update("archive", contentValues, "_id=?", whereArgs);
                        endPos--;
                    }
                } else {
                    while (endPos < startPos) {
                        whereArgs[0] = String.valueOf(DatabaseHolder.idAt(endPos));
                        contentValues.put("position", endPos + 1);
                        database.update("archive", contentValues, "_id=?", whereArgs);
                        endPos++;
                    }
                }
                database.setTransactionSuccessful();
                database.endTransaction();
            }

            DatabaseHolder.notifyChanged(Archive.currentId);
        } else {
            // regular item
            itemHolder.itemView.setAlpha(1.0f);
        }
    }

    @Override
    public void onChildDraw(android.graphics.Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder itemHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            super.onChildDraw(canvas, recyclerView, itemHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }
        Archive archive = this.archive;
        float dywidth = Math.abs(dX) / itemHolder.itemView.getWidth();
        if (!isCurrentlyActive && dX == 0) {
            // restore state
            archive.selectionActive = false;
            archive.closeButton.setVisibility(View.GONE);
        }
        archive.closeButton.setAlpha(dywidth);
        itemHolder.itemView.setAlpha(1 - dywidth);
        itemHolder.itemView.setTranslationX(dX);
    }
}
