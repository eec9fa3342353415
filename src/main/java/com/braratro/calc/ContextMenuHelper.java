package com.braratro.calc;

/**
 * Opens a memory item's context menu anchored at the given point within the view.
 */
public abstract class ContextMenuHelper {

    public static void showContextMenuAt(MemoryCells.MemoryListItem item,
                                         float x, float y) {
        // showContextMenu(float, float) exists only from API 24; callers check SDK_INT first.
        item.showContextMenu(x, y);
    }
}
