package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the Google ads banner size: no banner, height 0. */
public final class AdSize {
    /** getHeightInPixels */
    public int a(Context context) {
        return 0;
    }
}
