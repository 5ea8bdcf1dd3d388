package com.fyber.fairbid;

/**
 * Stand-in for a Fyber FairBid internal type (obfuscated as xa): a mediation result.
 */
public final class xa {
}
