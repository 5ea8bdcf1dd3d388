package com.fyber.fairbid.internal;

/**
 * Stand-in for Fyber FairBid's ActivityProvider and its listener a_2 (obfuscated name).
 */
public final class ActivityProvider {
    public interface a_2 {
    }
}
