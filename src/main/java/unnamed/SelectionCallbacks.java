/*
 * Adapts DragSelectCallbacks to app-named methods: implementers write the five abstract ones, and
 * each default override forwards to one of them with the same argument.
 */
package unnamed;

/** The drag-select callbacks under the names the file and unit lists implement them. */
public interface SelectionCallbacks extends DragSelectCallbacks {
	boolean canSelect(int position);

	boolean onItemMoved(int position);

	void onSelectionModeChanged(boolean selecting);

	boolean isSelectionEnabled();

	void onItemToggled(int position);

	@Override
	default boolean isSelectable(int position) {
		return canSelect(position);
	}

	@Override
	default void toggleSelection(int position) {
		onItemToggled(position);
	}

	@Override
	default void onItemReleased(int position) {
		// onItemMoved's boolean result is dropped, since onItemReleased returns nothing.
		onItemMoved(position);
	}

	@Override
	default void setSelecting(boolean selecting) {
		onSelectionModeChanged(selecting);
	}

	@Override
	default boolean isInSelectionMode() {
		return isSelectionEnabled();
	}
}
