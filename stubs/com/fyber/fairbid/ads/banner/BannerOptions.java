package com.fyber.fairbid.ads.banner;

/**
 * Stand-in for Fyber FairBid's BannerOptions.
 */
public final class BannerOptions {
}
