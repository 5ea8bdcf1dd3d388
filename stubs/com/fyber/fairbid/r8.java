package com.fyber.fairbid;

/**
 * Stand-in for a Fyber FairBid internal type (obfuscated as r8) that BannerView takes.
 */
public final class r8 {
}
