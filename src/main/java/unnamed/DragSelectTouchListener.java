/*
 * Adds drag-to-select to a RecyclerView. onInterceptTouchEvent passes every event to a
 * GestureDetector, and when that detector handles one, the item under the finger is either
 * reported as tapped or toggled. While isSelecting is true, the view's events go to onTouchEvent,
 * which toggles each item the finger crosses through selectRange. It also starts or stops edge
 * auto-scrolling by posting scrollRunnable on a main-thread handler, with scrollSpeed as shared
 * state. Both DragGestureListener and DragRunnable receive this listener, and an up or cancel ends
 * the drag and clears the scroll state.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {
    public float lastX;
    public float lastY;
    public boolean isSelecting = false;
    public int lastIndex = -1;
    public int startIndex = -1;
    public int scrollSpeed = 0;
    public final int edgeThreshold;
    public final Handler handler;
    public boolean isAutoScrolling;
    public final DragRunnable scrollRunnable;
    public final RecyclerView recyclerView;
    public final DragSelectCallbacks callbacks;
    public final ItemHitTester helper;
    public final GestureDetector gestureDetector;

    public DragSelectTouchListener(RecyclerView recyclerView, DragSelectCallbacks callbacks) {
        // Half of DisplayHelper.fontScale, truncated to an int, so a fontScale of 3.0 gives 1 and
        // 1.0 gives 0, which means no move is ignored.
        this.edgeThreshold = (int) (DisplayHelper.fontScale / 2.0f);
        // Bound to the main looper so that scrollRunnable runs on the UI thread that owns the
        // RecyclerView.
        this.handler = new Handler(Looper.getMainLooper());
        this.isAutoScrolling = false;
        this.scrollRunnable = new DragRunnable(0, this);
        this.recyclerView = recyclerView;
        this.callbacks = callbacks;
        ItemHitTester hitTester = new ItemHitTester();
        hitTester.recyclerView = recyclerView;
        this.helper = hitTester;
        this.gestureDetector = new GestureDetector(recyclerView.getContext(), new DragGestureListener(this, recyclerView, 0));
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Events reach this method only once the intercept has claimed the stream, and nothing is
        // done unless a drag selection is active.
        if (isSelecting) {
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (isSelecting) {
                        // A release counts only if the drag never reached another item, the event
                        // is an up rather than a cancel, and the up lands on an item.
                        if (lastIndex == startIndex && motionEvent.getActionMasked() == MotionEvent.ACTION_UP && helper.hitTest(motionEvent)) {
                            callbacks.onItemReleased(startIndex);
                        }
                        scrollSpeed = 0;
                        isAutoScrolling = false;
                        handler.removeCallbacks(scrollRunnable);
                        if (isSelecting) {
                            isSelecting = false;
                            callbacks.setSelecting(false);
                            return;
                        }
                        return;
                    }
                    return;
                case MotionEvent.ACTION_MOVE:
                    float y = motionEvent.getY();
                    float x = motionEvent.getX();
                    // Vertical jitter below edgeThreshold is dropped, and lastY is then not
                    // updated either.
                    if (Math.abs(y - lastY) < ((float) edgeThreshold)) {
                        return;
                    }
                    View child = recyclerView.findChildViewUnder(x, y);
                    if (child != null) {
                        int position = recyclerView.getChildAdapterPosition(child);
                        // -1 means the child has no adapter position, and re-hitting lastIndex
                        // would toggle the same item again.
                        if (position != -1 && position != lastIndex) {
                            selectRange(position);
                        }
                    }
                    // The auto-scroll zone is 60dp at each edge, converted to pixels.
                    float edgeSize = 60.0f * recyclerView.getContext().getResources().getDisplayMetrics().density;
                    float height = (float) recyclerView.getHeight();
                    boolean nearBottom = y > height - edgeSize;
                    boolean canScrollDown = recyclerView.canScrollVertically(1);
                    // Scrolls down only inside the bottom zone, only when the list can still
                    // scroll, and only while already scrolling or while the finger moves downward.
                    boolean scrollDown = nearBottom && canScrollDown && (isAutoScrolling || y > lastY);
                    boolean nearTop = y < edgeSize;
                    boolean canScrollUp = recyclerView.canScrollVertically(-1);
                    boolean scrollUp = nearTop && canScrollUp && (isAutoScrolling || y < lastY);
                    if (scrollDown || scrollUp) {
                        if (y < edgeSize) {
                            // Speed grows linearly with depth into the zone up to 30, so with
                            // edgeSize 180px and y=90 it is -(90/180*30) = -15.
                            scrollSpeed = -((int) (((edgeSize - y) / edgeSize) * 30.0f));
                        } else if (y > recyclerView.getHeight() - edgeSize) {
                            scrollSpeed = (int) (((y - (recyclerView.getHeight() - edgeSize)) / edgeSize) * 30.0f);
                        }
                        // The runnable is posted only on the switch into auto-scrolling, so it is
                        // never queued twice.
                        if (!isAutoScrolling) {
                            isAutoScrolling = true;
                            handler.post(scrollRunnable);
                        }
                    } else {
                        scrollSpeed = 0;
                        isAutoScrolling = false;
                        handler.removeCallbacks(scrollRunnable);
                    }
                    // These are stored for the next move's threshold and direction checks.
                    lastX = x;
                    lastY = y;
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Walks from lastIndex toward position one index at a time, so a fast move that skips rows
     * still toggles them, and unselectable indices are skipped without moving lastIndex. When the
     * finger has moved back toward startIndex, the item reached before is toggled instead. For
     * example, with start 2, last 5 and position 3: index 4 toggles 5, then position 3 toggles 4,
     * which leaves items 2 and 3 as toggled.
     */
    public final void selectRange(int position) {
        boolean shrinking = Math.abs(position - startIndex) < Math.abs(lastIndex - startIndex);
        int previous = lastIndex;
        DragSelectCallbacks listener = callbacks;
        if (position > previous) {
            if (position - previous > 1) {
                for (int index = previous + 1; index < position; index++) {
                    if (listener.isSelectable(index)) {
                        listener.toggleSelection(shrinking ? lastIndex : index);
                        lastIndex = index;
                    }
                }
            }
        } else if (previous - position > 1) {
            for (int index = previous - 1; index > position; index--) {
                if (listener.isSelectable(index)) {
                    listener.toggleSelection(shrinking ? lastIndex : index);
                    lastIndex = index;
                }
            }
        }
        if (listener.isSelectable(position)) {
            listener.toggleSelection(shrinking ? lastIndex : position);
            lastIndex = position;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // The result is true when the DragGestureListener consumed this event.
        boolean onTouchEvent = gestureDetector.onTouchEvent(motionEvent);
        DragSelectCallbacks listener = callbacks;
        ItemHitTester hitTester = helper;
        if (onTouchEvent) {
            if (hitTester.hitTest(motionEvent)) {
                int position = hitTester.position;
                // Outside selection mode a hit is reported as a tap with its x coordinate, and
                // inside it the item is toggled if selectable. Any detector-handled event is
                // intercepted even if no item was hit.
                if (!listener.isInSelectionMode()) {
                    listener.onItemTapped(hitTester.itemView, position, motionEvent.getX());
                    return true;
                } else if (listener.isSelectable(position)) {
                    listener.toggleSelection(position);
                    return true;
                } else {
                    return true;
                }
            }
            return true;
        } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP || motionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (isSelecting && lastIndex == startIndex && motionEvent.getActionMasked() == MotionEvent.ACTION_UP && hitTester.hitTest(motionEvent)) {
                listener.onItemReleased(startIndex);
            }
            if (isSelecting) {
                isSelecting = false;
                listener.setSelecting(false);
                scrollSpeed = 0;
                isAutoScrolling = false;
                handler.removeCallbacks(scrollRunnable);
            }
        }
        // The stream is intercepted only while a drag is running, so that moves reach
        // onTouchEvent.
        return isSelecting;
    }

    /**
     * Requests from children to stop interception are ignored.
     */
    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }
}
