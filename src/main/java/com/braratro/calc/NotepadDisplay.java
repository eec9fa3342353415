/*
 * A multi-line text field that remembers where the first text change after a reset happened and
 * reports every new text length to an optional LengthListener. When an input connection is created
 * with restoreOnInput set, it either posts a DisplayTask or tells keyboardHelper that input
 * started. setupAppearance must run before setPost, because setPost reads the TextStyle stored
 * there.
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

import listeners.LengthListener;

public class NotepadDisplay extends AppCompatEditText
{
	public DisplayTask postRunnable;
	public LengthListener lengthListener;
	public TextStyle textStyle;
	public StyleRegistry keyboardHelper;
	/**
	 * Set by the first onTextChanged call; while it stays true, later changes leave both snapshots
	 * untouched.
	 */
	public boolean selectionTracked;
	public int selectionStartSnapshot;
	public int selectionEndSnapshot;
	public boolean restoreOnInput;
	public boolean pendingPost;
	public NotepadDisplay(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	public final InputConnection onCreateInputConnection(EditorInfo outAttrs)
	{
		if (restoreOnInput)
		{
			// The task is created on first need and removed before posting, so at most one queued
			// copy is pending.
			if (pendingPost)
			{
				if (postRunnable == null) {postRunnable = new DisplayTask(this, 0);}
				removeCallbacks(postRunnable);
				post(postRunnable);
			}
			else if (!First.isActive()) {keyboardHelper.onInputStarted();}
		}

		return super.onCreateInputConnection(outAttrs);
	}

	// Only the first change after a reset is remembered
	@Override
	public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
	{
		if (!selectionTracked)
		{
			selectionTracked = true;
			// Example: replacing 2 characters at start 3 with 5 characters, leaving 10 in all,
			// gives a start snapshot of 5 and an end snapshot of 7, the length before the change.
			selectionStartSnapshot = start + lengthBefore;
			selectionEndSnapshot = text.length() + lengthBefore - lengthAfter;
		}

		if (lengthListener != null) lengthListener.onLengthChanged(text.length());
	}

	public void setPost(CharSequence text)
	{
		setText(text);
		if (textStyle.postMode > 0) post(new DisplayTask(this, 1));
	}

	public void setupAppearance(TextStyle params)
	{
		setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaledSize());
		setTypeface(null, params.typefaceStyle);
		textStyle = params;
	}

	public void setupBehavior(boolean isMain)
	{
		// The main display gets auto-correct and shows the soft keyboard on focus; any other
		// display turns suggestions off and, below Lollipop, is made selectable instead.
		int flags = InputType.TYPE_CLASS_TEXT |
				InputType.TYPE_TEXT_FLAG_MULTI_LINE |
				(isMain ? InputType.TYPE_TEXT_FLAG_AUTO_CORRECT : InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

		setInputType(flags);

		if (MyApp.apiLevel >= Build.VERSION_CODES.LOLLIPOP) setShowSoftInputOnFocus(isMain);
		else setTextIsSelectable(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) setImportantForAutofill(isMain ? IMPORTANT_FOR_AUTOFILL_YES : IMPORTANT_FOR_AUTOFILL_NO);
		setCursorVisible(isMain);
	}
}
