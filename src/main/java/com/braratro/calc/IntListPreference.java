/*
 * A ListPreference whose entry values are decimal integer strings, parsed with Integer.parseInt
 * before use, so a non-numeric value throws NumberFormatException.
 */
package com.braratro.calc;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

public class IntListPreference extends ListPreference
{
	@SuppressWarnings("unused")
	public IntListPreference(Context context)
	{
		super(context, null);
	}

	public IntListPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	// The value is kept as an int, so the string is parsed before it is stored
	@Override
	public final void v(String defaultValue)
	{
		u(Integer.parseInt(defaultValue));
	}
	
	@Override
	public final String e(String defaultValue)
	{
		int storageValue;
		
		// With no default string, d(0) is used only when it equals d(1); if they differ,
		// IllegalArgumentException is thrown.
		if (defaultValue != null)
			storageValue = d(Integer.parseInt(defaultValue));
		else
		{
			if (d(0) != d(1))
				throw new IllegalArgumentException();
			else
				storageValue = d(0);
		}
		
		return Integer.toString(storageValue);
	}
}
