package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Library copy (appcompat's panel menu callback): declared for TaggedDelegate.
 */
public interface MenuPresenterCallback {
	void updatePanelState(MenuBuilder menu, boolean visible);

	boolean onPanelOpened(MenuBuilder menu);
}
