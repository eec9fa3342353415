package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the Google ads banner size: no banner, height 0. */
public final class AdSize {
    public int getHeightInPixels(Context context) {
        return 0;
    }
}
