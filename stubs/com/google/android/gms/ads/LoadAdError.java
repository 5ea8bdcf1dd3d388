package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' LoadAdError: why an ad failed to load.
 */
public final class LoadAdError extends AdError {
}
