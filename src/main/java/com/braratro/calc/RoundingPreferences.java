/*
 * Preference whose numeric key indexes ExpressionEvaluator.constants. Its summary joins the number
 * at that index and the name of the mode stored in the next slot, and a click opens a
 * RoundingDialog for the same index.
 */
package com.braratro.calc;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import unnamed.HostActivity;
import unnamed.DisplayHelper;
import unnamed.ExpressionEvaluator;
import unnamed.RoundingDialog;

public class RoundingPreferences extends Preference {
	public final AppSettings host;
	public final int modeIndex = Integer.parseInt(getKey());
	public RoundingPreferences(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be AppSettings, or construction throws ClassCastException.
		host = (AppSettings)context;
		refreshSummary();
	}
	public final void refreshSummary() {
		AppSettings host = this.host;
		// The mode names are loaded once and cached on the host for every such preference.
		if (host.entries == null) host.entries = host.getResources().getTextArray(R.array.modes);
		int[] constants = ExpressionEvaluator.constants;
		int i = modeIndex;
		// For example constants[i] 2 and constants[i + 1] 1 give "2, " followed by the second
		// entry of R.array.modes.
		setSummary(DisplayHelper.resetAndAppendInt(constants[i]).append(", ").append(host.entries[constants[i + 1]]).toString());
	}
	@Override final public void onClick() {
		if (DisplayHelper.isTimeElapsed()) RoundingDialog.newInstance(getTitle(), modeIndex).show(((HostActivity)getContext()).getSupportFragmentManager(), "10");
	}
}
