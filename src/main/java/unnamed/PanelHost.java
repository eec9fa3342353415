/*
 * Holds a host's panel states, its action-bar and destroyed flags and its window, and leaves
 * closing a panel and reporting a closed one to subclasses.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import android.view.Window;

/**
 * Library copy (appcompat's delegate panels): declared for TaggedDelegate.
 */
public abstract class PanelHost {
	public PanelState[] panels;
	public boolean hasActionBar, destroyed;
	public Window window;

	public abstract void callOnPanelClosed(int featureId, PanelState panel, MenuBuilder menu);

	public abstract void closePanel(PanelState panel, boolean visible);
}
