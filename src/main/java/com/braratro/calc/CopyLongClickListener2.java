/*
 * Copies a fixed text to the clipboard on long press and confirms with a toast.
 */
package com.braratro.calc;

import android.view.View;

import unnamed.CalcUtils;
import unnamed.Display;

public final class CopyLongClickListener2 implements View.OnLongClickListener {
	public final CharSequence text;

	public CopyLongClickListener2(String text) {
		this.text = text;
	}

	@Override
	public final boolean onLongClick(View view) {
		CalcUtils.setClipboardText(this.text);
		Display.showToast(R.string.copied);
		// Returning false leaves the long press unconsumed, so the view's own long-press handling
		// still runs.
		return false;
	}
}
