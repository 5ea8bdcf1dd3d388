package com.fyber.fairbid.ads;

import android.app.Activity;

import com.fyber.fairbid.ads.banner.BannerOptions;

/**
 * Stand-in for Fyber FairBid's Banner: only the member DelegatingCallback calls. The stand-in
 * shows no banners.
 */
public final class Banner {
    public static void a(BannerOptions options, Activity activity, int size) {
    }
}
