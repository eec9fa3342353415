package unnamed;

/**
 * Library copy: declared for ViewTouchHandler case 3.
 */
public interface TouchDownListener {
	void onTouchDown();
}
