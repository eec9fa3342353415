package unnamed;

/**
 * Library copy (appcompat's panel menu callback): declared for TaggedDelegate.
 */
public interface MenuPresenterCallback {
	void updatePanelState(MenuModel menu, boolean visible);

	boolean onPanelOpened(MenuModel menu);
}
