/*
 * One touch listener whose kind picks both the behaviour and the type target is cast to. Kind 0
 * drags a DropDownHistory panel vertically and sends message 10 to its handler on release. Kind 1
 * delays or cancels a popup resize, kind 2 stops the parent intercepting once the input passes
 * three lines, kind 3 reports presses, kind 4 feeds a gesture detector while the view is checked,
 * and any other kind records and performs a click. A kind paired with the wrong target type throws
 * ClassCastException when its branch first casts it.
 */
package unnamed;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.PopupWindow;

import com.braratro.calc.DropDownHistory;
import com.braratro.calc.MemoryCells;

public final class ViewTouchHandler implements View.OnTouchListener {
    public final Object target;
    public final int kind;

    public ViewTouchHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            case 0: {
                DropDownHistory history = (DropDownHistory) this.target;
                int action = event.getAction();
                // Actions 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE.
                if (action == 0) {
                    history.lastRawY = event.getRawY();
                    if (history.handler.hasMessages(10)) {
                        // An animation is running: stop it and continue from its current position.
                        history.handler.removeMessages(10);
                        history.state = 4;
                        history.lastOffset = history.offset = history.position;
                    } else {
                        history.offset = 0.0F;
                        history.lastOffset = 0.0F;
                    }
                } else if (action == 1) {
                    int state = history.state;
                    float minVelocity = history.minSpeed;
                    if (state != -1) {
                        if (state != 4) {
                            // Speed is the drag distance per millisecond times 20, raised to at
                            // least minSpeed: 100 px over 50 ms gives 100 / 50 * 20 = 40.
                            if ((history.speed = Math.abs(history.dragStartOffset - history.offset)
                                    / (event.getEventTime() - history.dragStartTime) * 20.0F) < minVelocity) {
                                history.speed = minVelocity;
                            }
                        } else {
                            history.state = history.position == 0 ? 2 : 1;
                            history.speed = minVelocity;
                        }
                        history.animationResult = 20;
                        history.handler.sendEmptyMessage(10);
                    } else {
                        history.state = 4;
                    }
                } else if (action == 2) {
                    // Adds the vertical movement since the last event and stores the new raw Y in
                    // the same expression: with lastRawY 300 and a raw Y of 310, the offset grows
                    // by 10.
                    float offset = history.offset - (history.lastRawY - (history.lastRawY = event.getRawY()));
                    history.offset = offset;
                    int state = history.state;
                    if (state == -1 || state == 4) {
                        float lastOffset = history.lastOffset;
                        if (lastOffset == offset) {
                            return false;
                        }
                        // fontScale works as a dead zone: the offset must move past lastOffset by
                        // more than this before the state changes. State 1 can start only from
                        // state 4, and an offset inside the zone returns without moving the view.
                        float slop = DisplayHelper.fontScale;
                        if (lastOffset - slop > offset) {
                            history.state = 2;
                            history.onDragDirectionChanged(false);
                        } else {
                            if (!(lastOffset + slop < offset) || state != 4) {
                                return false;
                            }
                            history.state = 1;
                            history.onDragDirectionChanged(true);
                        }
                        history.dragStartTime = event.getEventTime();
                        history.position = (int) (history.dragStartOffset = history.offset);
                    } else if (state == 1) {
                        if (!(offset > history.lastOffset)) {
                            history.state = 4;
                            return false;
                        }
                        if (offset > 0.0F) {
                            history.offset = 0.0F;
                            history.state = -1;
                            history.onDragDirectionChanged(false);
                        }
                        history.position = (int) (history.lastOffset = history.offset);
                    } else if (state == 2) {
                        if (!(offset < history.lastOffset)) {
                            history.state = 4;
                            history.onDragDirectionChanged(true);
                            return false;
                        }
                        if (offset < history.minOffset) {
                            history.historyCursor.close();
                            history.state = 0;
                            history.adapter.notifyDataSetChanged();
                            history.swallowTouch = true;
                            history.offset = history.minOffset;
                        }
                        history.position = (int) (history.lastOffset = history.offset);
                    }
                    // position is the offset cast to int, which truncates toward zero, so an
                    // offset of -12.7 places the view at -12.
                    history.setY(history.position);
                }
                return false;
            }
            case 1: {
                DropDownPopup popup = (DropDownPopup) this.target;
                PopupResizer resizer = popup.resizeRunnable;
                Handler handler = popup.handler;
                PopupWindow window = popup.popupWindow;
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();
                // x and y are relative to the touched view and are checked against the popup's
                // size. A press inside a showing popup posts the resizer to run after 250 ms
                // unless ACTION_UP removes it first.
                if (action == 0 && window != null && window.isShowing() && x >= 0 && x < window.getWidth()
                        && y >= 0 && y < window.getHeight()) {
                    handler.postDelayed(resizer, 250L);
                } else if (action == 1) {
                    handler.removeCallbacks(resizer);
                }
                return false;
            }
            case 2:
                // Masking with 0xff drops the pointer index bits, so this matches ACTION_DOWN.
                // With more than three lines (four or more), the parent is asked not to intercept
                // the rest of the gesture.
                if ((event.getAction() & 0xff) == 0 && ((MemoryCells) this.target).input.getLayout().getLineCount() > 3) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            case 3: {
                event.getX();
                event.getY();
                TouchDownListener listener = (TouchDownListener) this.target;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    listener.onTouchDown();
                    // Returning true on ACTION_DOWN consumes the press, so the rest of the gesture
                    // is delivered to this view.
                    return true;
                }
                return false;
            }
            case 4:
                // The && short-circuits, so the detector sees no events while the view is
                // unchecked, and false is returned.
                return ((Checkable) view).isChecked() && ((GestureDetector) this.target).onTouchEvent(event);
            default: {
                ClickTracker tracker = (ClickTracker) this.target;
                // Boolean.TRUE.equals treats a missing or non-TRUE flag value as off, and only
                // ACTION_DOWN events are stored.
                if (Boolean.TRUE.equals(ConfigFlags.flagValues.get(ConfigFlags.storeTouchDown)) && event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    tracker.touchData.downEvent = event;
                }
                // Unlike the store above, marking the click and calling performClick happen for
                // every action that reaches this listener.
                tracker.clickData.clicked = true;
                if (view != null) {
                    view.performClick();
                }
                return false;
            }
        }
    }
}
