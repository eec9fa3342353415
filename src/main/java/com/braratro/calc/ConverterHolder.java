/*
 * Holds one list row whose label is the inflated CheckedTextView, set by ConverterAdapter right
 * after construction.
 */
package com.braratro.calc;

import android.view.View;
import android.widget.CheckedTextView;

import unnamed.RecyclerHolderBase;

public final class ConverterHolder extends RecyclerHolderBase {
	public CheckedTextView label;

	public ConverterHolder(View view) {
		super(view);
	}
}
