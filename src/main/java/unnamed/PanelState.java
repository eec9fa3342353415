package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Library copy (appcompat's panel feature state): declared for TaggedDelegate.
 */
public final class PanelState {
	public int featureId;
	public MenuBuilder menu;
}
