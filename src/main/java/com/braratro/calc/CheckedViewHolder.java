/*
 * Recycler holder with a checked text view and a checked flag, neither of which the constructor
 * sets.
 */
package com.braratro.calc;

import android.view.View;
import android.widget.CheckedTextView;

import unnamed.RecyclerHolderBase;

public final class CheckedViewHolder extends RecyclerHolderBase{
    public CheckedTextView checkBox;
    public boolean checked;
    public CheckedViewHolder(View v) {
        super(v);
    }
}
