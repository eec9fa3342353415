/*
 * Closes the file name dialog when cancel is tapped, through dismissInternal with all three flags
 * false.
 */
package com.braratro.calc;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final FileManager.FileNameHandler handler;

    public CancelClickListener(FileManager.FileNameHandler fileNameHandler) {
        handler = fileNameHandler;
    }

    @Override
    public void onClick(View v) {
        handler.dismissInternal(false, false, false);
    }
}
