package com.fyber;

import android.app.Activity;

import com.fyber.fairbid.ads.Interstitial;

/**
 * Stand-in for Fyber FairBid's SDK entry (obfuscated as a_2): i(appId) configures the SDK for an
 * app, M(activity) starts it. Once started, the stand-in's network fills the interstitial.
 */
public final class a_2 {
    public final String appId;

    public a_2(String appId) {
        this.appId = appId;
    }

    public static a_2 i(String appId) {
        return new a_2(appId);
    }

    public void M(Activity activity) {
        Interstitial.adHeld = true;
    }
}
