/*
 * Shows one line of text and, when even the smallest allowed size cannot fit it, sweeps it
 * leftward on its own through messages queued on the shared DisplayHelper handler. setBaseLine
 * picks the size and arms the sweep. getDelay moves the text one step and returns the wait before
 * the next step, with 0 marking the end. stopScroll, setText, a drag on the inherited view, and
 * loss of window focus cancel or pause the queued message.
 */
package com.braratro.calc;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.DelayedAction;
import unnamed.DisplayHelper;

public class MeasureUnitView extends ScrollTextView {
	public int messageId, repeatsLeft, phase;
	public boolean scrolling;
	public MeasureUnitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		sidePadding = context.getResources().getDimensionPixelSize(R.dimen._23sdp);
	}
	@Override public final void stopScroll() {
		if (scrolling) {
			scrolling = false;
			DisplayHelper.cancelMessage(messageId);
			repeatsLeft = 0;
		}
	}
	/**
	 * Phase 1 moves the text left by dragDelta every 35 ms until it reaches minOffsetX, then
	 * switches to phase 0 with a 2000 ms pause. Phase 0 snaps back to startPadding and uses up one
	 * repeat. Starting from repeatsLeft 3, three full sweeps run and the last reset returns 0.
	 */
	public int getDelay() {
		int delay = 2000;
		if (phase == 0) {
			offsetX = startPadding;
			phase = 1;
			if (--repeatsLeft == 0) {
				scrolling = false; // finished
				delay = 0;
			}
		}
		else {
			offsetX -= dragDelta;
			if (offsetX < minOffsetX) {
				offsetX = minOffsetX;
				phase = 0;
			} else delay = 35;
		}
		invalidate(); // offsetX has been changed
		return delay;
	}
	@Override public final void onWindowFocusChanged(boolean hasWindowFocus) {
		if (scrolling) if (hasWindowFocus) {
			if (!DisplayHelper.handler.hasMessages(messageId)) DisplayHelper.handler.sendEmptyMessage(messageId);
		} else DisplayHelper.handler.removeMessages(messageId);
	}
	@Override public void setBaseLine(float textSize) {
		super.setBaseLine(textSize);
		// sidePadding serves here as the smallest text size; size is the size at which the text
		// exactly fills maxOffset, e.g. maxOffset 200, textSize 40, textWidth 400 gives 20.
		if (scrollable) if ((textSize > sidePadding)) { // does there exist a suitable text size?
			final float size = maxOffset * textSize / textWidth;
			boolean scrollEnabled = size < sidePadding;
			super.setBaseLine(scrollEnabled ? sidePadding : size);
			// super.setBaseLine above has remeasured, so textWidth and scrollable reflect the
			// chosen size.
			if (scrollEnabled && scrollable && textWidth > getWidth()) {
				phase = 1;
				repeatsLeft = 3;
				dragDelta = DisplayHelper.density * .01f;
				scrolling = true;
				getDelay();
				// Each view gets its own message id so stopping one view's sweep never cancels the
				// other's.
				messageId = getId() == R.id.from ? 17 : 18;
				DisplayHelper.postCallback(1400, messageId, new DelayedAction(11, this));
			}
		}
		// Text that fits is centred instead of starting at startPadding.
		if (!scrollable) offsetX = (getWidth() - textWidth) / 2f;
	}
	/**
	 * Called by Calc when it goes: the queued scroll step is dropped.
	 */
	public final void release() {
		stopScroll();
	}
	@Override public void setText(CharSequence text) {
		stopScroll();
		super.setText(text);
	}
}
