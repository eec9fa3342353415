/*
 * Every event the list sees goes first through onInterceptTouchEvent into the gesture detector,
 * which calls back onSingleTapUp for taps and onLongPress for long presses. A long press over a
 * row sets dragging; from then on each event is intercepted and handled by onTouchEvent, until
 * lifting the finger or a cancel clears the flag. The dragging flag is the only state shared
 * between the gesture callbacks and the touch methods.
 */
package unnamed;

import android.view.HapticFeedbackConstants;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Touches on a converter list: a tap reports the row and the x within it; a long press starts a
 * drag, and lifting the finger over a row drops there.
 */
public final class ListTouchListener extends GestureDetector.SimpleOnGestureListener implements RecyclerView.OnItemTouchListener {
    public final RecyclerView recycler;
    public final ConverterSelectCallback callback;
    public final GestureDetector detector;
    public boolean dragging;

    public ListTouchListener(RecyclerView recycler, ConverterSelectCallback callback) {
        this.recycler = recycler;
        this.callback = callback;
        // The detector reports its gestures back to this object, so onSingleTapUp and onLongPress
        // run from inside detector.onTouchEvent.
        detector = new GestureDetector(recycler.getContext(), this);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        View child = recycler.findChildViewUnder(e.getX(), e.getY());
        if (child != null) {
            int position = recycler.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION) {
                recycler.playSoundEffect(0);
                // The x is measured from the row's left edge: a tap at x 250 on a row whose left
                // is 40 reports 210.
                callback.onItemClick(child, position, (int) (e.getX() - child.getLeft()));
            }
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (recycler.findChildViewUnder(e.getX(), e.getY()) != null) {
            // Only a long press over a row starts a drag; a press on empty space leaves dragging
            // false.
            dragging = true;
            // keeps the bottom sheet from taking the drag
            recycler.getParent().requestDisallowInterceptTouchEvent(true);
            recycler.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        detector.onTouchEvent(e);
        // Until a drag starts, events are not intercepted, so scrolling and taps stay with the
        // RecyclerView.
        if (dragging) {
            onTouchEvent(rv, e);
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A cancel ends the drag without a drop; only a real lift over a row with a valid
            // position drops.
            if (dragging && action == MotionEvent.ACTION_UP) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    int position = rv.getChildAdapterPosition(child);
                    if (position != RecyclerView.NO_POSITION) callback.onDrop(position);
                }
            }
            // Cleared on both up and cancel, so the next gesture starts out as a plain touch.
            dragging = false;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
