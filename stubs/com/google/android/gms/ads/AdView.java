package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the Google ads banner view: an empty view that loads and shows no ad. */
public class AdView extends FrameLayout {
    private final AdSize adSize = new AdSize();

    public AdView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    public void setAdListener(Object listener) {
    }

    public void loadAd(Object request) {
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public AdSize getAdSize() {
        return adSize;
    }
}
