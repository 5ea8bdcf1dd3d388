package com.fyber.fairbid;

import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.mediation.request.MediationRequest;

/**
 * Stand-in for a Fyber FairBid internal listener (obfuscated as t5): told of a mediation request
 * with the activity provider.
 */
public interface t5 {
    void a(ActivityProvider activityProvider, MediationRequest mediationRequest);
}
