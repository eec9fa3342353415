/*
 * Answers accessibility queries and actions for a chip's virtual views using the focus ids, host
 * view and manager kept in ChipHelper. Node requests return copies of stored node info. Actions
 * update focusedId, invalidate the view and send events, while id -1 is passed to the host view.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.WeakHashMap;

public final class ChipAccessibilityDelegate extends TaggedDelegate {
    public final ChipHelper helper;

    public ChipAccessibilityDelegate(final ChipHelper helper) {
        super(1);
        this.helper = helper;
    }

    @Override
    public final NodeInfo getViewHolder(final int virtualViewId) {
        // obtain makes a fresh copy, so callers can change it without altering the helper's stored
        // info.
        return new NodeInfo(AccessibilityNodeInfo.obtain(this.helper.getItem(virtualViewId).nodeInfo));
    }

    @Override
    public final NodeInfo getItemAt(int focusType) {
        int virtualViewId;
        // Type 2 reads focusedId; any other type reads hoveredId.
        if (focusType == 2) {
            virtualViewId = this.helper.focusedId;
        }
        else {
            virtualViewId = this.helper.hoveredId;
        }
        // Integer.MIN_VALUE means no virtual view holds that focus, so there is no node.
        if (virtualViewId == Integer.MIN_VALUE) {
            return null;
        }
        return this.getViewHolder(virtualViewId);
    }

    @Override
    public final boolean handleAction(final int virtualViewId, final int action, final Bundle arguments) {
        final ChipHelper helper = this.helper;
        final View view = helper.view;
        if (virtualViewId != -1) {
            if (action == 1) {
                return helper.requestKeyboardFocus(virtualViewId);
            }
            if (action == 2) {
                return helper.doAction(virtualViewId);
            }
            // Moves focus only while touch exploration is on, and only to an id that is not
            // already focused; the old holder is cleared with its own event first. Example: with
            // focus on 3, a request for 5 sends the cleared event for 3, then the focused event
            // for 5, and returns true.
            if (action == 64) {
                final AccessibilityManager manager = helper.manager;
                if (manager.isEnabled() && manager.isTouchExplorationEnabled()) {
                    final int focusedId = helper.focusedId;
                    if (focusedId != virtualViewId) {
                        if (focusedId != Integer.MIN_VALUE) {
                            helper.focusedId = Integer.MIN_VALUE;
                            view.invalidate();
                            helper.sendAccessibilityEvent(focusedId, 65536);
                        }
                        helper.focusedId = virtualViewId;
                        view.invalidate();
                        helper.sendAccessibilityEvent(virtualViewId, 32768);
                        return true;
                    }
                }
                return false;
            }
            // Clears focus only if this id holds it; otherwise nothing changes and false is
            // returned.
            if (action == 128) {
                if (helper.focusedId == virtualViewId) {
                    helper.focusedId = Integer.MIN_VALUE;
                    view.invalidate();
                    helper.sendAccessibilityEvent(virtualViewId, 65536);
                    return true;
                }
                return false;
            }
            // Any other action, or any other id, falls through with false.
            boolean handled = false;
            final Chip chip = ((ChipHost)helper).chip;
            if (action == 16) {
                if (virtualViewId == 0) {
                    return chip.performClick();
                }
                // Id 1 plays the sound and sends its event even without a listener, but returns
                // true only when a listener ran.
                if (virtualViewId == 1) {
                    chip.playSoundEffect(0);
                    final View.OnClickListener onClickListener = chip.onCloseIconClickListener;
                    if (onClickListener != null) {
                        onClickListener.onClick(chip);
                        handled = true;
                    }
                    chip.touchHelper.sendAccessibilityEvent(1, 1);
                }
            }
            return handled;
        }
        final WeakHashMap tags = ViewRegistry.tags;
        return view.performAccessibilityAction(action, arguments);
    }
}
