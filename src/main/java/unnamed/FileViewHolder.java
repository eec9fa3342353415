package unnamed;

import android.view.View;

/** Holds one row view of the file manager list. */
public final class FileViewHolder extends RecyclerHolderBase {
	public FileViewHolder(View itemView) {
		super(itemView);
	}
}
