/*
 * Preference whose key is a number used to index InputHandlerBase.categoryNames for its title; a
 * click opens a RenameDialog for that index.
 */
package com.braratro.calc;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.preference.Preference;

import unnamed.HostActivity;
import unnamed.DisplayHelper;
import unnamed.InputHandlerBase;
import unnamed.RenameDialog;

public class Renaming extends Preference {
	/**
	 * Field initialisers run after the Preference constructor, so getKey is already set; a
	 * non-numeric key throws NumberFormatException here.
	 */
	public final int modeIndex = Integer.parseInt(getKey());
	public Renaming(Context context, AttributeSet attrs) {
		super(context, attrs);
		final CharSequence s = InputHandlerBase.categoryNames[modeIndex];
		// TextUtils.equals lets null titles compare without throwing, and setTitle runs only when the
		// title differs.
		if (!TextUtils.equals(s, getTitle())) {
			setTitle(s);
			notifyChanged();
		}
	}
	@Override final public void onClick() {
		// The dialog opens only when DisplayHelper.isTimeElapsed returns true.
		if (DisplayHelper.isTimeElapsed()) {
			final RenameDialog dial = new RenameDialog(0);
			dial.title = getTitle();
			dial.modeIndex = modeIndex;
			dial.show(((HostActivity)getContext()).getSupportFragmentManager(), "renaming");
		}
	}
}
