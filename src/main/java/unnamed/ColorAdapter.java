package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

/**
 * The rows of a colour list: the named colours of ColorPaletteDialog (swatch and name) or the
 * colour schemes of ColorSchemeDialog (name). A row is checked when it is the selected one or,
 * in a mode that picks several rows, when it is picked.
 */
public final class ColorAdapter extends ConverterListAdapterBase {
	public final Object owner;

	public ColorAdapter(Object owner) {
		this.owner = owner;
	}

	/**
	 * Switches the scheme list into an action mode (0 normal, -1 delete, 1 day, 2 night, 3 copy)
	 * and redraws every row.
	 */
	public final void setSelected(int mode) {
		ColorSchemeDialog.actionMode = mode;
		notifyItemRangeChanged(0, getItemCount(), "3");
	}

	@Override
	public final int getItemCount() {
		if (owner instanceof ColorPaletteDialog) return ((ColorPaletteDialog) owner).colorEntries.size();
		return ((ColorSchemeDialog) owner).schemes.size();
	}

	@Override
	public final RecyclerHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
		CheckedTextView row = (CheckedTextView) LayoutInflater.from(parent.getContext())
				.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
		row.setTextColor(ColorSchemeDialog.colorState.textColor);
		return new RecyclerHolderBase(row);
	}

	@Override
	public final void onBindViewHolder(RecyclerHolderBase holder, int position) {
		CheckedTextView row = (CheckedTextView) holder.itemView;
		if (owner instanceof ColorPaletteDialog) {
			ColorPaletteDialog palette = (ColorPaletteDialog) owner;
			ColorEntry entry = (ColorEntry) palette.colorEntries.get(position);
			row.setText(entry.name);
			ColorPaletteDialog.setSwatchColor(row, entry.color);
			row.setChecked(palette.menuMode == 0 ? position == ColorPaletteDialog.selectedPosition : palette.checkedItems[position]);
		} else {
			ColorSchemeDialog dialog = (ColorSchemeDialog) owner;
			CharSequence scheme = (CharSequence) dialog.schemes.get(position);
			int end = scheme.toString().indexOf('|', 1);
			row.setText(end > 0 ? scheme.subSequence(0, end) : scheme);
			row.setChecked(ColorSchemeDialog.isEditing() && dialog.selection != null ? dialog.selection[position] : position == ColorSchemeDialog.selectedIndex);
		}
	}
}
