package com.google.android.gms.ads.interstitial;

import android.app.Activity;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd. The app holds one only if it is given one (it
 * never loads any), so only show() is here.
 */
public abstract class InterstitialAd {
    public abstract void show(Activity activity);
}
