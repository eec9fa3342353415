/*
 * Text view over a single editable spannable buffer that always reports focus and copies or cuts
 * the selected text with group separators removed.
 */
package com.braratro.calc;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.ActionMode;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.CalcUtils;
import unnamed.NumberFormatDialog;
import unnamed.TextMovement;

public class SummaryOutput extends AppCompatTextView {

	public final SpannableStringBuilder editableText;
	public ActionMode actionMode;



	public SummaryOutput(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("", BufferType.EDITABLE);
		// The cast holds because the text was set as EDITABLE, and the buffer is then changed in
		// place.
		editableText = (SpannableStringBuilder)getText();
		setMovementMethod(new TextMovement(context));
	}



	public final void replaceText(CharSequence text) {
		// Clears and appends into the same buffer, so editableText stays valid.
		editableText.clear();
		append(text);
	}



	@Override
	public final boolean isFocused() {
		// Reports focus whether or not the view really has it.
		return true;
	}



	@Override
	public final boolean onTextContextMenuItem(int id) {
		if (actionMode != null) {
			if (id == android.R.id.copy || id == android.R.id.cut) {
				// Selection ends may be reversed, so they are ordered first.
				final int start = Math.min(getSelectionStart(), getSelectionEnd());
				final int end = Math.max(getSelectionStart(), getSelectionEnd());
				CalcUtils.setClipboardText(NumberFormatDialog.stripGroupSeparators(getText().subSequence(start, end)));
				if (id == android.R.id.cut) {
					((Editable)getText()).delete(start, end);
				} else {
					clearFocus();
				}
				actionMode.finish();
				// Once the mode is finished and cleared, later menu items go straight to the
				// superclass.
				actionMode = null;
				return true;
			}
		}
		return super.onTextContextMenuItem(id);
	}



	@Override
	public final void onWindowFocusChanged(boolean hasWindowFocus) {
		// Focus loss is not passed on.
		if (hasWindowFocus) {
			super.onWindowFocusChanged(true);
		}
	}



	@Override
	public final ActionMode startActionMode(ActionMode.Callback callback, int type) {
		requestFocus();
		// Keeps the mode so onTextContextMenuItem can finish it after a copy or cut.
		return actionMode = super.startActionMode(callback, type);
	}



}
