/*
 * A read-only text view that always reports itself focused and copies or cuts its selection as
 * plain text through Utils. It drops its pressed state once a touch moves too far. Its text is one
 * SpannableStringBuilder captured at construction, which replaceText clears and refills in place.
 */
package com.braratro.calc;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;
import unnamed.Utils;

public class Output extends AppCompatTextView
{
	public final SpannableStringBuilder textBuffer;
	public boolean tapPending;
	public float downX;
	public float downY;
	public ActionMode actionMode;
	public Output(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// TextView.append switches the view to an editable buffer, which the cast on the next line
		// relies on.
		append("");
		textBuffer = (SpannableStringBuilder)getText();
	}
	
	@Override
	public final boolean onTextContextMenuItem(int id)
	{
		// Only copy and cut while this view's own action mode is open are handled here; min and
		// max order a backward selection, e.g. start 8 and end 3 become the range 3 to 8.
		if (actionMode != null && (id == android.R.id.copy || id == android.R.id.cut))
		{
			final int start = Math.min(getSelectionStart(), getSelectionEnd());
			final int end = Math.max(getSelectionStart(), getSelectionEnd());
			
			Utils.copyToClipboard(OptionsHelper.toPlainText(getText().subSequence(start, end)));
			
			if (id == android.R.id.cut)
				((Editable)getText()).delete(start, end);
			else clearFocus();
			
			actionMode.finish();
			actionMode = null;
			return true;
		}
		else return super.onTextContextMenuItem(id);
	}
	
	@Override
	public final ActionMode startActionMode(ActionMode.Callback callback, int type)
	{
		requestFocus();
		// The returned mode is kept so that onTextContextMenuItem can finish it and clear the
		// field.
		return actionMode = super.startActionMode(callback, type);
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				tapPending = true;
				downX = event.getX();
				downY = event.getY();
				break;

			case MotionEvent.ACTION_MOVE:
				// Moving past the slop cancels the pressed state
				if (tapPending && Math.max(Math.abs(downY - event.getY()), Math.abs(downX - event.getX())) > Utils.fontScale)
				{
					tapPending = false;
					setPressed(false);
				}
		}
		
		return super.onTouchEvent(event);
	}
	
	/**
	 * Losing focus, of the view or of its window, is never passed on; only gains reach the
	 * superclass.
	 */
	@Override
	public final boolean isFocused() {return true;}
	
	public final void replaceText(CharSequence text)
	{
		textBuffer.clear();
		append(text);
	}
	
	@Override
	public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
	{
		if (focused) super.onFocusChanged(true, direction, previouslyFocusedRect);
	}
	
	@Override
	public final void onWindowFocusChanged(boolean hasWindowFocus)
	{
		if (hasWindowFocus) super.onWindowFocusChanged(true);
	}
}
