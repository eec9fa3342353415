package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.braratro.calc.Archive;

/**
 * Swipe and drag of the archive rows. A swipe uncovers the delete button, which fades in as the
 * row fades out; a drag moves the row, and DataHolder stores its new position when it is dropped.
 */
public final class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    /** DataHolder kind 0 holds the archive's row callbacks; this adapts them to ItemTouchHelper. */
    public final DataHolder callbacks;

    public ItemTouchHelperCallback(Archive archive) {
        this.callbacks = new DataHolder(archive);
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
        callbacks.clearItemView((RecyclerHolderBase) itemHolder);
    }

    @Override
    public void onChildDraw(android.graphics.Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder itemHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        callbacks.onChildDraw(recyclerView, (RecyclerHolderBase) itemHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
