/*
 * Handles clicks on the info page. When the copy button itself is the clicked view, the text
 * view's current text goes to the clipboard; the page is then closed through its parent fragment
 * manager.
 */
package com.braratro.calc;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import unnamed.DisplayHelper;
import unnamed.CalcUtils;

public final class CopyTextClickListener implements View.OnClickListener {
    public final Button button;
    public final TextView textView;
    public final AppSettings.InfoFragment settings;

    public CopyTextClickListener(final AppSettings.InfoFragment settings, final Button button, final TextView textView) {
        this.settings = settings;
        this.button = button;
        this.textView = textView;
    }

    @Override
    public final void onClick(final View view) {
        // The match is by object identity, so only the exact button instance given to the
        // constructor copies the text.
        if (button == view) {
            CalcUtils.setClipboardText(this.textView.getText().toString());
        }
        // Every click, on the copy button or not, then pops the info page off the back stack.
        final FragmentManager bundleHolder = settings.getParentFragmentManager();
        bundleHolder.popBackStack();
    }
}
