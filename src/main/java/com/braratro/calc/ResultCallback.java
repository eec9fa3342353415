package com.braratro.calc;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Result handlers of the launchers that screens register at creation. Kind 5 is Calc's: the row
 * History returns is inserted into the input, the expression (extra "0") before the result ("1")
 * before a list ("2").
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object target;

    public ResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        final Intent data = result.getData();
        switch (kind) {
            case 5: {
                if (result.getResultCode() != Activity.RESULT_OK || data == null) return;
                String text = data.getStringExtra("0");
                if (text == null) text = data.getStringExtra("1");
                if (text == null) text = data.getStringExtra("2");
                if (text != null) ((Calc) target).insertText(text);
                return;
            }
            case 3:
                // Calc started for the open editor returns its result the way onNewIntent hands it.
                if (((Archive) target).mode != 0) ((Archive) target).actionHandler.handleIntent(data, result.getResultCode());
                return;
        }
    }
}
