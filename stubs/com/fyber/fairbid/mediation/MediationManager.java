package com.fyber.fairbid.mediation;

import com.fyber.fairbid.xa;

import mediation.RequestCallback;

/**
 * Stand-in for Fyber FairBid's MediationManager: only the member DelegatingCallback calls. The
 * stand-in mediates nothing.
 */
public final class MediationManager {
    public static void a(MediationManager manager, RequestCallback callback, xa result,
                         Throwable error) {
    }
}
