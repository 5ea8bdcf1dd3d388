package com.fyber.fairbid.ads;

import android.app.Activity;

/**
 * Stand-in for Fyber FairBid's Interstitial. An ad is held once the SDK has started; showing it
 * uses it up. The stand-in draws nothing.
 */
public final class Interstitial {
    public static boolean adHeld;

    public static boolean isAvailable(String placementId) {
        return adHeld;
    }

    public static void show(String placementId, Activity activity) {
        adHeld = false;
    }
}
