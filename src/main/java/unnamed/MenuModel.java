package unnamed;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Library copy (appcompat's menu model): declared for TaggedDelegate's panel callbacks.
 */
public abstract class MenuModel extends MenuBuilder {
	public MenuModel(Context context) {
		super(context);
	}
}
