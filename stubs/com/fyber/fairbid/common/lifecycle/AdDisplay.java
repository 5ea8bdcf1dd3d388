package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.internal.ActivityProvider;

/**
 * Stand-in for Fyber FairBid's AdDisplay: only the member DelegatingCallback calls. The stand-in
 * displays nothing.
 */
public final class AdDisplay {
    public static void a(ActivityProvider activityProvider, ActivityProvider.a_2 callback,
                         Boolean result, Throwable error) {
    }
}
