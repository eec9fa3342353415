/*
 * Static forwarders to MenuItem methods that the platform added in API level 26. Each one passes
 * its arguments to the item and returns the item's result unchanged, so callers must run on API 26
 * or later. The setters return whatever the MenuItem setter returns, which allows chaining.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.MenuItem;

public abstract class MenuItemApi26
{
	public static int getAlphabeticModifiers(MenuItem item)
	{
		return item.getAlphabeticModifiers();
	}
	
	public static CharSequence getContentDescription(MenuItem item)
	{
		return item.getContentDescription();
	}
	
	public static ColorStateList getIconTintList(MenuItem item)
	{
		return item.getIconTintList();
	}
	
	public static PorterDuff.Mode getIconTintMode(MenuItem item)
	{
		return item.getIconTintMode();
	}
	
	public static int getNumericModifiers(MenuItem item)
	{
		return item.getNumericModifiers();
	}
	
	public static CharSequence getTooltipText(MenuItem item)
	{
		return item.getTooltipText();
	}
	
	/**
	 * The modifiers are KeyEvent meta-state flags, such as META_CTRL_ON, that must accompany the
	 * shortcut character.
	 */
	public static MenuItem setAlphabeticShortcut(MenuItem item, char alphaChar, int alphaModifiers)
	{
		return item.setAlphabeticShortcut(alphaChar, alphaModifiers);
	}
	
	public static MenuItem setContentDescription(MenuItem item, CharSequence contentDescription)
	{
		return item.setContentDescription(contentDescription);
	}
	
	public static MenuItem setIconTintList(MenuItem item, ColorStateList iconTintList)
	{
		return item.setIconTintList(iconTintList);
	}
	
	public static MenuItem setIconTintMode(MenuItem item, PorterDuff.Mode iconTintMode)
	{
		return item.setIconTintMode(iconTintMode);
	}
	
	public static MenuItem setNumericShortcut(MenuItem item, char numericChar, int numericModifiers)
	{
		return item.setNumericShortcut(numericChar, numericModifiers);
	}
	
	public static MenuItem setShortcut(MenuItem item, char alphaChar, char numericChar, int alphaModifiers, int numericModifiers)
	{
		// MenuItem.setShortcut takes the numeric character and modifiers first, so the arguments
		// are passed in that order rather than in this method's parameter order.
		return item.setShortcut(numericChar, alphaChar, numericModifiers, alphaModifiers);
	}
	
	public static MenuItem setTooltipText(MenuItem item, CharSequence tooltipText)
	{
		return item.setTooltipText(tooltipText);
	}
}
