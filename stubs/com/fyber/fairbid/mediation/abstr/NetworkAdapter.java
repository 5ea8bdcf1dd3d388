package com.fyber.fairbid.mediation.abstr;

/**
 * Stand-in for Fyber FairBid's NetworkAdapter.
 */
public abstract class NetworkAdapter {
}
