/*
 * Multi-line note editor for a notepad screen. When showCharCount is set it writes the character
 * count, or the selection length while text is selected, into the controller's toolbar title. On a
 * change made after textChangeHandled is cleared it records where that change ended and the text's
 * earlier length. setUpAppearance supplies the controller that the focus, selection and text
 * callbacks use, so it has to run before them.
 */
package com.braratro.calc;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import unnamed.MathFunctions;
import unnamed.NoteSettings;
import unnamed.NotepadFragment;
import unnamed.PostedAction;

public class NoteField extends AppCompatEditText {
	public int editStart, editDelta;
	public boolean textChangeHandled = true, showCharCount, selecting;
	public NoteField(Context context, AttributeSet attrs) { super(context, attrs); }
	public int getCharCount() {
		if (hasSelection()) return Math.abs(getSelectionEnd() - getSelectionStart());
		return length();
	}
	/**
	 * When the field has focus, a pending show is posted after removing any copy already queued,
	 * so only one runs; otherwise a snackbar appears if the keyboard is hidden. Without focus, a
	 * visible keyboard is hidden.
	 */
	@Override public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		if (focusRequested) {
			if (pendingShow) {
				if (pendingRunnable == null) pendingRunnable = new PostedAction(17, this);
				removeCallbacks(pendingRunnable);
				post(pendingRunnable);
			} else if (!First.isKeyboardVisible()) {
				controller.showSnackbar();
			}
		} else if (First.isKeyboardVisible()) {
			First.toggleKeyboard(this, false);
		}
		return super.onCreateInputConnection(outAttrs);
	}
	public boolean focusRequested, pendingShow;
	/**
	 * Focus taken by the user (a tap or the keyboard) is what onCreateInputConnection calls a focus
	 * request.
	 */
	@Override protected final void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		focusRequested = focused;
	}
	public NotepadFragment controller;
	public NoteSettings appearance;
	public PostedAction pendingRunnable;
	@Override public final void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		if (showCharCount) {
			StringBuilder b = MathFunctions.buffer;
			// A collapsed selection restores the total count only just after a selection ended; a
			// plain cursor move returns early and leaves the title as onTextChanged set it.
			if (selStart == selEnd) {
				if (selecting) selecting=false;
				else return;
				NotepadFragment controller = this.controller;
				b.setLength(0);
				controller.toolbar.setTitle(b.append(length()));
			}
			else {
				selecting = true;
				b.setLength(0);
				controller.toolbar.setTitle(b.append(Math.abs(selStart - selEnd)));
			}
		}
	}
	@Override public final void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
		if (!textChangeHandled) {
			textChangeHandled = true;
			// editDelta works out to the length before the edit: inserting "de" at 1 into "abc"
			// gives s length 5, lengthBefore 0, lengthAfter 2, so editStart 1 and editDelta 3.
			editStart = start + lengthBefore;
			editDelta = s.length() + lengthBefore - lengthAfter;
		}
		if (showCharCount) {
			StringBuilder b = MathFunctions.buffer;
			b.setLength(0);
			controller.toolbar.setTitle(b.append(s.length()));
		}
	}
	public void setUpAppearance(NoteSettings values) {
		setTextSize(TypedValue.COMPLEX_UNIT_PX, values.scaledSize());
		setTypeface(null, values.typefaceStyle);
		appearance = values;
		controller = values.notepad;
	}
	/**
	 * visible turns on autocorrect, autofill, the cursor and the soft keyboard on focus; otherwise
	 * suggestions and autofill are off. Before Lollipop the field is made selectable instead of
	 * setting the keyboard flag.
	 */
	public void setUpBehavior(boolean visible) {
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | (visible ? InputType.TYPE_TEXT_FLAG_AUTO_CORRECT : InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS));
		if (MyApp.sdkInt < Build.VERSION_CODES.LOLLIPOP) setTextIsSelectable(true);
		else setShowSoftInputOnFocus(visible);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			setImportantForAutofill(visible ? IMPORTANT_FOR_AUTOFILL_YES : IMPORTANT_FOR_AUTOFILL_NO);
		}
		setCursorVisible(visible);
	}
}
