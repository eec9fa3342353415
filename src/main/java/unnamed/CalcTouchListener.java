/*
 * Touch handler shared by two controls and chosen by kind: kind 0 turns vertical drags on a Button
 * into steps of the static RoundingDialog.roundingPlaces and saves the final value, while any
 * other kind lets a release on an AutoCompleteTextView reach its SuggestionPopup. The owner object
 * is cast to RoundingDialog or SuggestionPopup by kind. Drag state lives in that RoundingDialog
 * between events, so a drag needs its ACTION_DOWN before its moves.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.braratro.calc.MyApp;

public final class CalcTouchListener implements View.OnTouchListener {
    public final Object owner;
    public final TextView view;
    public final int kind;

    public CalcTouchListener(Object object, TextView textView, final int n) {
        this.kind = n;
        this.owner = object;
        this.view = textView;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        final int kind = this.kind;
        final TextView view2 = this.view;
        final Object owner = this.owner;
        switch (kind) {
            default: {
                final SuggestionPopup popup = (SuggestionPopup) owner;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    final long currentTimeMillis = System.currentTimeMillis();
                    final long shownTime = popup.lastShownTime;
                    // A release more than 300 ms after the popup was shown, or a clock that went
                    // backwards, clears keepOpen before the popup handles the touch; returning
                    // false leaves the event to the text view's own handling.
                    if (currentTimeMillis - shownTime < 0L || currentTimeMillis - shownTime > 300L) {
                        popup.keepOpen = false;
                    }
                    SuggestionPopup.onInputTouched(popup, (AutoCompleteTextView) view2);
                    return false;
                }
                return false;
            }
            case 0: {
                final RoundingDialog setting = (RoundingDialog) owner;
                final int action = motionEvent.getAction();
                // Actions 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE, and every action
                // returns true so the drag stays with this view.
                if (action != 0) {
                    if (action != 1) {
                        if (action == 2) {
                            // Accumulate the vertical movement since the last move event
                            final float f = setting.dragOffset;
                            setting.dragOffset = setting.lastTouchY - (setting.lastTouchY = motionEvent.getY()) + f;
                            final float f2 = setting.dragOffset;
                            // Each full step of dragging changes the rounding places by one
                            if (f2 < 0.0f || f2 > setting.stepHeight) {
                                // At most one step is applied per move event, and wrapping keeps
                                // the remainder: with stepHeight 40 an offset of 45 becomes 5 and
                                // adds one place.
                                final int stepHeight = setting.stepHeight;
                                if (f2 < 0.0f) {
                                    setting.dragOffset = stepHeight + f2;
                                    // The first step fixes dragDirection from the sign of
                                    // roundingPlaces, and the drag then stops at zero instead of
                                    // crossing it: starting at 2 and dragging down sets direction
                                    // 1, so the value falls to 0 and stays there.
                                    if (RoundingDialog.roundingPlaces == 0 && setting.dragDirection == 1) {
                                        return true;
                                    }
                                    if (setting.dragDirection == 0) {
                                        int d0;
                                        if (RoundingDialog.roundingPlaces > 0) {
                                            d0 = 1;
                                        }
                                        else {
                                            d0 = -1;
                                        }
                                        setting.dragDirection = d0;
                                    }
                                    RoundingDialog.roundingPlaces--;
                                }
                                else {
                                    setting.dragOffset = f2 - stepHeight;
                                    // Mirror case: a drag that began below zero and goes up halts
                                    // at 0, while starting at exactly 0 and going up sets
                                    // direction 1 and keeps rising.
                                    if (RoundingDialog.roundingPlaces == 0 && setting.dragDirection == -1) {
                                        return true;
                                    }
                                    if (setting.dragDirection == 0) {
                                        int d2;
                                        if (RoundingDialog.roundingPlaces >= 0) {
                                            d2 = 1;
                                        }
                                        else {
                                            d2 = -1;
                                        }
                                        setting.dragDirection = d2;
                                    }
                                    ++RoundingDialog.roundingPlaces;
                                }
                                ((Button) view2).setText(DisplayHelper.intToString(RoundingDialog.roundingPlaces));
                            }
                        }
                    }
                    else if (setting.dragDirection != 0) {
                        // Only a drag that took at least one step sets dragDirection, so a plain
                        // tap saves nothing.
                        MyApp.startPrefs.edit().putInt("rounding_places", RoundingDialog.roundingPlaces).commit();
                    }
                }
                else {
                    // Step height scales with CalcUtils.fontScale, so 10 gives 40 pixels, and the
                    // offset starts halfway so the first step needs half a step of motion in
                    // either direction.
                    setting.stepHeight = (int) (CalcUtils.fontScale * 4.0f);
                    setting.dragOffset = setting.stepHeight / 2;
                    setting.dragDirection = 0;
                    setting.lastTouchY = motionEvent.getY();
                }
                return true;
            }
        }
    }
}
