package unnamed;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/**
 * Library copy (appcompat's toolbar wrapper): declared for ClickDispatcher kind 14, the home
 * click of a toolbar.
 */
public final class ToolbarWidgetWrapper {
	public Toolbar mToolbar;
	public CharSequence mTitle;
	public Window.Callback mWindowCallback;
	public boolean mMenuPrepared;
}
