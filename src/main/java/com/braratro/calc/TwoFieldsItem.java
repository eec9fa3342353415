/*
 * Layout that records, in static lastTouchedId, the id of whichever child was last pressed; each
 * added child gets this as its touch listener, and returning false leaves the child's own touch
 * handling unchanged.
 */
package com.braratro.calc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import android.widget.LinearLayout;

public class TwoFieldsItem extends LinearLayout implements View.OnTouchListener {

	public static int lastTouchedId;



	public TwoFieldsItem(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}



	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastTouchedId = view.getId();
		}
		return false;
	}



	@Override
	public final void onViewAdded(View view) {
		view.setOnTouchListener(this);
	}



}
