package unnamed;

/**
 * Library copy (ListPopupWindow's resize task): declared for ViewTouchHandler case 1.
 */
public interface PopupResizer extends Runnable {
}
