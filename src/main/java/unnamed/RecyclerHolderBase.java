package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list row holders.
 */
public class RecyclerHolderBase extends RecyclerView.ViewHolder {
	public RecyclerHolderBase(View itemView) {
		super(itemView);
	}
}
