package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list adapters, with the names the app uses for the change notices. A payload
 * makes the row rebind only what it names.
 */
public abstract class ConverterListAdapterBase extends RecyclerView.Adapter<RecyclerHolderBase> {
	public final void setItemState(int position, Object payload) {
		notifyItemChanged(position, payload);
	}

	public final void notifyPayloadChanged(int position, Object payload) {
		notifyItemChanged(position, payload);
	}

	public final void notifyChanged(int position) {
		notifyItemChanged(position);
	}

	public final void notifyInserted(int position) {
		notifyItemInserted(position);
	}

	public final void notifyInserted(int start, int count) {
		notifyItemRangeInserted(start, count);
	}

	public final void notifyRangeChanged(int start, Object payload, int count) {
		notifyItemRangeChanged(start, count, payload);
	}

	public final void moveItem(int from, int to) {
		notifyItemMoved(from, to);
	}
}
