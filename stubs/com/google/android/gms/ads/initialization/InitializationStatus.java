package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' InitializationStatus: the result of MobileAds.initialize.
 */
public interface InitializationStatus {
}
