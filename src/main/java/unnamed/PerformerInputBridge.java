/*
 * Routes InputHandlerBase callbacks into a Performer: volume-key cursor moves, committed text,
 * activity results, menu items, focus changes and save requests. Most branches depend on
 * performer.inputMode. Modes 0 and 3 take activity results into the output, negative modes drive
 * the OutputSender, and modes below -1 change how text is inserted. On focus loss the sender is
 * stopped, its callback is swapped for a PendingQueue and its sensors are stopped. On focus gain
 * the sender restarts and replays its pending messages from the head of the list.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;
import android.view.MenuItem;

import com.braratro.calc.Archive;
import com.braratro.calc.MemoryCells;
import com.braratro.calc.Performer;
import com.google.android.gms.ads.AdView;

import java.util.LinkedList;

public final class PerformerInputBridge extends InputHandlerBase {
    public final Performer performer;

    public PerformerInputBridge(Performer performer, Archive archive) {
        super(archive, 50);
        this.performer = performer;
    }

    @Override
    public final boolean isInputEnabled() {
        // Reports input as enabled exactly when the performer has unsaved changes.
        return this.performer.hasUnsavedChanges();
    }

    @Override
    public final boolean onKeyDown(int i) {
        Performer performer = this.performer;
        // With volume buttons disabled, the key is left unconsumed so the system handles it.
        if (!Performer.volumeButtonsEnabled) {
            return false;
        }
        int selectionEnd = performer.input.getSelectionEnd();
        performer.savedCursor = selectionEnd;
        // 24 and 25 are Android's KEYCODE_VOLUME_UP and KEYCODE_VOLUME_DOWN. Up moves the cursor
        // one place left and down moves it one place right, stopping at 0 and at the text length;
        // savedCursor ends at the resulting position. For example, a cursor at 0 stays at 0 on
        // volume up.
        if (i != 24) {
            if (i == 25 && selectionEnd != performer.input.length()) {
                performer.input.setSelection(++performer.savedCursor);
            }
        } else if (selectionEnd != 0) {
            performer.input.setSelection(performer.savedCursor = selectionEnd - 1);
        }
        // Every key is consumed while volume buttons are enabled, including keys that moved
        // nothing.
        return true;
    }

    @Override
    public final void onTextCommitted(CharSequence charSequence) {
        Performer performer = this.performer;
        // Mode -3 first stores the text in ExpressionEvaluator.lastText and appends an 'M' divider
        // with MemoryCells.noCell; the cast requires the committed text to be a String.
        if (performer.inputMode == -3) {
            ExpressionEvaluator.lastText = (String) charSequence;
            performer.appendDivider(SharedBuilder.resetAndAppendChar('M').append(MemoryCells.noCell));
        }
        // The insert flag is true for any mode below -1, so it is set in both mode -2 and mode -3.
        performer.input.insertText(charSequence, performer.inputMode < -1);
    }

    @Override
    public final boolean supportsEditing() {
        return true;
    }

    @Override
    public final void onActivityResult(Intent intent, int i) {
        // A result code of 0, Activity.RESULT_CANCELED, is ignored entirely.
        if (i != 0) {
            boolean z = false;
            // A nonzero "5" extra marks a result for the output. In modes 0 and 3, a code of -1
            // (RESULT_OK) copies the text, record id and note from extras "0", "1" and "2", while
            // any other nonzero code only resets recordId to 0. Other modes only set hasResult.
            if (intent.getIntExtra("5", 0) != 0) {
                Performer performer = this.performer;
                performer.hasResult = true;
                int i2 = performer.inputMode;
                if (i2 == 0 || i2 == 3) {
                    if (i == -1) {
                        performer.output.replaceText(intent.getStringExtra("0"));
                        performer.recordId = intent.getLongExtra("1", 0L);
                        performer.noteText = intent.getStringExtra("2");
                        return;
                    }
                    performer.recordId = 0L;
                    return;
                }
                return;
            }
            // Without the "5" extra, extra "0" is inserted into the input with the flag true only
            // in mode -2, a narrower test than the below -1 check in onTextCommitted.
            String stringExtra = intent.getStringExtra("0");
            Performer performer2 = this.performer;
            if (performer2.inputMode == -2) {
                z = true;
            }
            performer2.input.insertText(stringExtra, z);
        }
    }

    @Override
    public final void onMenuItemSelected(MenuItem menuItem) {
        this.performer.handleMenuItem(menuItem);
    }

    @Override
    public final void onFocusChanged(boolean z) {
        Performer performer = this.performer;
        if (z) {
            // A pending reset restarts the ad animation once, and only when an ad view exists; the
            // flag is cleared first so the restart is not repeated.
            if (performer.pendingReset && performer.adView != null) {
                performer.pendingReset = false;
                performer.startAdAnimation();
            }
            AdView sensorController = performer.adView;
            if (sensorController != null) {
                sensorController.resume();
            }
            // Only negative modes use the OutputSender, and the stopped check keeps it from being
            // resumed twice.
            if (performer.inputMode < 0) {
                OutputSender dispatcher = performer.controller;
                if (dispatcher.stopped) {
                    // The sender is marked running and given the performer back as its callback
                    // before the queue is drained.
                    dispatcher.stopped = false;
                    dispatcher.callback = (Performer) dispatcher.performer;
                    if (((LinkedList) dispatcher.pendingMessages) != null) {
                        // Replay the messages queued while paused
                        while (!((LinkedList) dispatcher.pendingMessages).isEmpty()) {
                            PendingMessage pendingMessage = (PendingMessage) ((LinkedList) dispatcher.pendingMessages).poll();
                            // Each replayed entry gets a fresh Message from the handler, stored in
                            // dispatcher.message for dispatch() to use.
                            Message messageObtainMessage = dispatcher.handler.obtainMessage();
                            dispatcher.message = messageObtainMessage;
                            messageObtainMessage.what = pendingMessage.what;
                            messageObtainMessage.setData(pendingMessage.data);
                            dispatcher.dispatch();
                        }
                    }
                    dispatcher.state = 10;
                    return;
                }
                return;
            }
            return;
        }
        AdView sensorController2 = performer.adView;
        if (sensorController2 != null) {
            sensorController2.pause();
        }
        // Pausing mirrors resuming; the stopped check makes a second focus loss a no-op.
        if (performer.inputMode < 0) {
            OutputSender dispatcher2 = performer.controller;
            if (dispatcher2.stopped) {
                return;
            }
            dispatcher2.state = -1;
            dispatcher2.stopped = true;
            // Until focus returns, the callback is a PendingQueue built on the sender instead of
            // the performer.
            dispatcher2.callback = new PendingQueue(dispatcher2);
            SensorController sensorListener = dispatcher2.sensors;
            if (sensorListener != null) {
                // All nine stopped flags are set before the listener is unregistered from the
                // SensorManager.
                sensorListener.rotationStopped = true;
                sensorListener.gravityStopped = true;
                sensorListener.proximityStopped = true;
                sensorListener.pressureStopped = true;
                sensorListener.lightStopped = true;
                sensorListener.gyroscopeStopped = true;
                sensorListener.magneticStopped = true;
                sensorListener.accelerometerStopped = true;
                sensorListener.humidityStopped = true;
                sensorListener.sensorManager.unregisterListener(sensorListener);
            }
        }
    }

    @Override
    public final void onCommitRequested() {
        // Mode 0 saves the live editor text; every other mode saves originalText.
        this.performer.saveContent(this.performer.inputMode == 0 ? this.performer.input.editable.toString() : this.performer.originalText);
    }
}
