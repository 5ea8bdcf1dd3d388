package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest: a request with no targeting, built by its Builder.
 */
public final class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
