package com.google.android.gms.ads;

/** Stand-in for the Google ads AdRequest: an empty request. */
public final class AdRequest {
    public AdRequest(Builder builder) {
    }

    /** Stand-in for the Google ads AdRequest.Builder: builds an empty request. */
    public static final class Builder {
        public Builder(int kind) {
        }
    }
}
