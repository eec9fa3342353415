/*
 * Switches the light navigation bar appearance of the window supplied to the constructor on or
 * off, changing only that system UI bit and keeping the others.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class ImmersiveWindow extends StatusBarController
{
	@Override
	public final void setFullscreen(boolean fullscreen)
	{
		final Window window = this.window;
		if (fullscreen)
		{
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			// The background flag is needed for the light navigation bar flag to apply, and
			// translucency is cleared first.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
		}
		else
		{
			window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
		}
	}

	public ImmersiveWindow(Window window)
	{
		super(window);
	}
}
