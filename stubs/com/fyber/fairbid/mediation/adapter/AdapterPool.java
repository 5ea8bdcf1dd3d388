package com.fyber.fairbid.mediation.adapter;

import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

/**
 * Stand-in for Fyber FairBid's AdapterPool: only the member DelegatingCallback calls. The
 * stand-in has no adapters.
 */
public final class AdapterPool {
    public static void c(AdapterPool pool, NetworkAdapter adapter, Boolean result,
                         Throwable error) {
    }
}
