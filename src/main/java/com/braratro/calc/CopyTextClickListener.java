package com.braratro.calc;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import unnamed.BundleHolder;
import unnamed.CalcUtils;
import unnamed.PopAction;

/**
 * The copy button puts the text on the clipboard.
 */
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
        if (button == view) {
            CalcUtils.setClipboardText(this.textView.getText().toString());
        }
        // Every click, on the copy button or not, then calls pop on the host's BundleHolder.
        final BundleHolder bundleHolder = settings.getHostActivity().getBundle();
        bundleHolder.pop(new PopAction(bundleHolder, -1, 0), false);
    }
}
