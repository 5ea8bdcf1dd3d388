package com.fyber.fairbid.ads.banner;

import android.view.View;

import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.r8;

/**
 * Stand-in for Fyber FairBid's BannerView: only the members DelegatingCallback calls. The
 * stand-in shows no banners.
 */
public final class BannerView {
    public static void a(BannerView view, r8 placement, ActivityProvider activityProvider,
                         MediationRequest request) {
    }

    public static void a(BannerView view, View banner, int width, int height) {
    }
}
