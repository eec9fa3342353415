/*
 * Builds a menu item that carries only the platform home id and needs no context; the public
 * fields below are kept beside the base class's own state.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Library copy (appcompat's ActionMenuItem, the home item): declared for ClickDispatcher kind 14.
 */
public final class ActionMenuItem extends androidx.appcompat.view.menu.ActionMenuItem {
	public int mShortcutNumericModifiers, mShortcutAlphabeticModifiers, mFlags;
	public ColorStateList mIconTintList;
	public PorterDuff.Mode mIconTintMode;
	public boolean mHasIconTint, mHasIconTintMode;
	public Context mContext;
	public CharSequence mTitle;

	public ActionMenuItem() {
		// No context or title is passed, and group, category and order are 0, so the home id is
		// the only thing set.
		super(null, 0, android.R.id.home, 0, 0, null);
	}
}
